/*
 * Builds the publish request for a post. addParam fills mainParam with the text, share info,
 * location, referenced content id, category id and the edited template values, and puts the
 * current user's token in extendParam. getFormFiles lists every local image of the post as a file
 * part named "data". getPostCallbackHandler relays upload progress to the listener when one is
 * set. addParam and getURL override HSJSONRemoteService, and getURL points at
 * Config.URL_PUBLISH_WEIBO_WITH_TEMP.
 */
package com.mivetia.bratania.core.mode.weibo.species;

import com.bratania.android.utils.HttpClientUtil;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.UploadListener;
import com.mivetia.bratania.core.mode.weibo.Category;
import com.mivetia.bratania.core.mode.weibo.TemplateField;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboRSSendInfor extends HSJSONRemoteService{
	private WeiboInfor weiboInfor;
	private HashMap<TemplateField, String> tempValue;
	private String shareInfo;
	private String ref_content_id="";
	private UploadListener uploadListener;
	
	public WeiboRSSendInfor(WeiboInfor weiboInfor, HashMap<TemplateField, String> tempValue){
		this.weiboInfor  = weiboInfor;
		this.tempValue = tempValue;		
	}
	
	public void setRef_content_id(String ref_content_id){
		this.ref_content_id = ref_content_id;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void addParam() throws JSONException {

		mainParam.put("content", weiboInfor.getContent());
		mainParam.put("share", shareInfo);
		Category category = weiboInfor.getCategory();
		
		// Both coordinates always go out as strings: zero becomes "0.0", and any other value goes
		// through String.valueOf, so a latitude of 31.2 is sent as "31.2".
		if(weiboInfor.getLocation().getLatitude() == 0)
			mainParam.put("latitude", "0.0");
		else
			mainParam.put("latitude", String.valueOf(weiboInfor.getLocation().getLatitude()));
		if(weiboInfor.getLocation().getLongitude() == 0)
			mainParam.put("longitude", "0.0");
		else
			mainParam.put("longitude", String.valueOf(weiboInfor.getLocation().getLongitude()));
		mainParam.put("address", weiboInfor.getLocation().getAddress());
		mainParam.put("ref_content_id", ref_content_id);
		
		// Without a category, typeid is the number 0 and props is an empty string rather than an
		// array.
		if (category == null) {
			mainParam.put("typeid", 0);//无分类时typeid为0
			mainParam.put("props", "");
		}else{
			mainParam.put("typeid", ""+weiboInfor.getCategory().getServerId());
			ArrayList<TemplateField> tempList = (ArrayList<TemplateField>) weiboInfor.getCategory().getTemplate().getFields();
			JSONArray jsonArray = new JSONArray();
			for(int i=0;i<tempList.size();i++){
				LogUtil.debug("prop id here is "+tempList.get(i).getName());
				JSONObject jsonObject = new JSONObject();
				TemplateField tempField = tempList.get(i);
				// Only fields that have an entry in tempValue are sent. Each goes in at its
				// template index, so skipped fields leave null gaps; values for fields 0 and 2
				// give [obj, null, obj].
				if(tempValue.containsKey(tempField)){//编辑过的模板
					jsonObject.put("propid", tempField.getName());
					jsonObject.put("title", tempField.getDisplayName());
					// A zero field coordinate becomes the string "0.0"; nonzero ones are put as
					// the getters return them.
					if(tempField.getLon()==0){
						jsonObject.put("longitude", "0.0");
					}else{
						jsonObject.put("longitude", tempField.getLon());
					}
					if(tempField.getLat()==0){
						jsonObject.put("latitude", "0.0");
					}else{
						jsonObject.put("latitude", tempField.getLat());
					}
					jsonObject.put("propvalue", tempValue.get(tempField));
					jsonArray.put(i, jsonObject);
				}
			}
			//将传入值加入json列表中
			LogUtil.debug("json debug result "+jsonArray.toString());
			mainParam.put("props", jsonArray);
		}
		// The token goes in extendParam, not mainParam, and building it needs a logged-in current
		// user.
		extendParam.put("token", NMApplicationContext.getInstance().getCurrentUser().getToken());
	}
	
	/**
	 * Produces one FormFile per image, in the post's image order and all under the part name
	 * "data". Whether each file exists is not checked here.
	 */
	protected List<HttpClientUtil.FormFile> getFormFiles() {
		List<HttpClientUtil.FormFile> ffiles = new ArrayList<HttpClientUtil.FormFile>();
		for (int i = 0; i < weiboInfor.getImages().size(); i++) {
			String picPath = weiboInfor.getImages().get(i).getLocalPath();
			HttpClientUtil.FormFile file = new HttpClientUtil.FormFile();
			file.setName("data");
			file.setFile(new File(picPath));
			ffiles.add(file);
		}
		return ffiles;
	}

	@Override
	protected String getURL() {
		return Config.URL_PUBLISH_WEIBO_WITH_TEMP;
	}
	
	public void setShareInfo(String shareInfo){
		this.shareInfo = shareInfo;
	}
	
	/**
	 * Returns null when no listener is set, so progress is only reported if setUploadListener was
	 * called before the request runs.
	 */
	protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler(){
		if(uploadListener == null)
			return null;
		HttpClientUtil.HttpClientPostCallbackHandler postCallbackHandler=new HttpClientUtil.HttpClientPostCallbackHandler() {
			@Override
			public void onPostData(int progress) {
				uploadListener.onProgressUpdate(progress);
			}
		};
		return postCallbackHandler;
	}
	
	public void setUploadListener(UploadListener uploadListener){
		this.uploadListener = uploadListener;
	}
	
}
