/*
 * Publishes a post through WeiboRSSendInfor and keeps the share details the server returns. The
 * constructor builds that request from the post and its template values and hands it the upload
 * listener. It also takes a first title from the template's title field. setRef_content_id and
 * setShareInfo pass straight through to the request, so they only take effect if called before
 * execution. onExecute runs the request synchronously and posts a publish notification on status
 * 100. It then reads info, wid, share_url and, when no title was found, share_content into fields
 * for the getters.
 */
package com.mivetia.bratania.core.mode.weibo.species;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.UploadListener;
import com.mivetia.bratania.core.mode.weibo.TemplateField;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

public class WeiboBSSendInfor extends BizService{
	private WeiboRSSendInfor send;
	private String info,wid,url,title;
	private String ref_content_id = "";
	private ArrayList<ShareResult> shareResults=new ArrayList<WeiboBSSendInfor.ShareResult>();
	
	public WeiboBSSendInfor(Context context,WeiboInfor weiboInfor,HashMap<TemplateField, String> tempValue,UploadListener uploadListener) {
		super(context);
		send = new WeiboRSSendInfor(weiboInfor,tempValue);
		send.setUploadListener(uploadListener);
		setTitle(weiboInfor,tempValue);
	}
	
	/**
	 * Kept here and forwarded to the request, which sends it as ref_content_id.
	 */
	public void setRef_content_id(String ref_content_id){
		this.ref_content_id = ref_content_id;
		send.setRef_content_id(ref_content_id);
	}
	
	/**
	 * Returns the request's result status as a boxed int. The parsed fields are filled whatever
	 * the status, and optString leaves missing keys as empty strings.
	 */
	protected Object onExecute() throws Exception {
		//发送请求，取返回结果
		String result=send.syncExecute().toString();
		//获取类给的状态值
		int status = send.getResultStatus();
		LogUtil.debug("send result "+result);
		JSONObject jsonObject = new JSONObject(result);
		if(status ==100){
			//发布成功，通知外面更新信息流
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.publishWeiBo");
		}
		if(!TextUtils.isEmpty(jsonObject.toString())){
			info=jsonObject.optString("info");
			wid=jsonObject.optString("wid");
			
			url=jsonObject.optString("share_url");
			// A title from the template wins; share_content only fills in when the template gave
			// none or an empty one.
			if(TextUtils.isEmpty(title)){
				title = jsonObject.optString("share_content");
			}
		}
		Log.d("watch", "send status is "+status);
		return status;
	}
	

	public String getWid() {
		return wid;
	}
	
	public void setShareInfo(String shareInfo){
		send.setShareInfo(shareInfo);
	}
	
	private void statueCheck(int share_type,int status){
		ShareResult shareResult=new ShareResult();
		switch (share_type) {
		case 5:shareResult.weiBoFlag="Twitter";break;
		case 4:shareResult.weiBoFlag="Facebook";break;
		case 3:shareResult.weiBoFlag="人人";break;
		case 2:shareResult.weiBoFlag="腾讯";break;
		case 1:shareResult.weiBoFlag="新浪";break;
		default:break;
		}
		switch (status) {
		case 100:shareResult.statue="分享成功";break;
		case 200:shareResult.statue="分享失败";break;
		case 301:shareResult.statue="认证过期，请重新绑定";break;
		default:break;
		}
		shareResults.add(shareResult);
	}
	
	public ArrayList<ShareResult> getShareResults() {
		return shareResults;
	}
	
	public String getInfo() {
		return info;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	
	/**
	 * Walks the category's template fields in order and takes the value mapped to the first field
	 * whose propkey is "title". With a null map or no such field, title stays as it was, which is
	 * null when called from the constructor.
	 */
	public void setTitle(WeiboInfor weiboInfor, HashMap<TemplateField, String> tempValue){
		if(tempValue!=null){
			ArrayList<TemplateField> tempList = (ArrayList<TemplateField>) weiboInfor.getCategory().getTemplate().getFields();		
			for(int i=0;i<tempList.size();i++){
				TemplateField tempFi = tempList.get(i);
				if("title".equals(tempFi.getPropkey())){
					title = tempValue.get(tempFi);
					return;
				}
			}
		}
		
	}
	
	public class ShareResult{
		public String weiBoFlag;
		public String statue;
	}
}
