/*
 * Builds the JSON body and the multipart file list for publishing a post, which the
 * HSJSONRemoteService base sends to the publish URL. The constructor copies the image files and,
 * when an audio path is given, renames that file to the audio title and queues it for upload.
 * addParam writes the plain fields, then picks which attachment blocks to build from the publish
 * type and graphic type, giving each block the next number of a running index that starts at 1.
 * Each helper appends one object to its own JSONArray field, and addParam then puts every array
 * into mainParam, so arrays for unused kinds go out empty. The recorded audio path joins filesData
 * only while addParam runs, so getFormFiles includes it only if it is called after addParam.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content.remote;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新接口 发布内容
 */
public class SocialCircleSendContent2 extends HSJSONRemoteService {
	
	private final String is_public;
	private final String show_user;
	private final String title;
	private final String content;
	private final String cid;
	private final String content_scope;
	private final String hide_name;
	/**
	 * Sent as "data" parts; besides the constructor's images, audio_titles adds the recorded audio
	 * file here.
	 */
	public List<File> filesData;
	public List<File> filesDataAudio;
	public String PublishVideoUrl;
	/**
	 * Comma-separated block indexes for audio, appended by audio_titles and sent as a plain
	 * string, not a JSON array.
	 */
	public String audio_index = "";
	
	private final PublishData publishData;
	
	/**
	 * Each array below is sent under its own key even when no block was built for it.
	 */
	JSONArray jsonTopics = new JSONArray(); // 问题专用
	JSONArray jsonActives = new JSONArray(); // 活动、投票专用
	JSONArray jsonSignups = new JSONArray(); // 活动报名专用
	JSONArray jsonPosition = new JSONArray(); // 位置专用
	JSONArray jsonLink = new JSONArray(); // 分享专用
	JSONArray jsonAudio = new JSONArray(); // 语音评论专用
	JSONArray jsonSolitaire = new JSONArray(); // 接龙专用
	JSONArray jsonQuestionnaire = new JSONArray(); // 问卷专用
	JSONArray jsonContentTopic = new JSONArray();//话题
	
	public SocialCircleSendContent2(PublishData publishData, String title, String content,
			String is_public, String cid, String content_scope, String hide_name, 
			String show_user, List<File> fileData,String videoUrl,String fileDataAudio) {
		this.publishData = publishData;
		filesData = new ArrayList<>();
		// addAll throws NullPointerException when fileData is null, so callers must pass a list,
		// even an empty one.
		filesData.addAll(fileData);//多图
		filesDataAudio = new ArrayList<>();
		if(fileDataAudio != null && fileDataAudio.length() > 0)
			filesDataAudio.add(chageFileName(fileDataAudio, publishData.getAudio_titles()));//语音评论
		this.PublishVideoUrl = videoUrl;
		this.title = title;//标题
		this.content = content;//文本内容
		this.is_public = is_public;//是否公开
		this.cid = cid;//分类
		this.content_scope = content_scope;//内容范围
		this.hide_name = hide_name;//隐藏用户名
		this.show_user = show_user;//显示为企业用户
	}

	@Override
	protected void addParam() throws JSONException {
		
		// Blocks are numbered in the order they are built; for example, an activity with sign-up
		// fields, audio and a position gives actives 1, signups 2, audio 3 and position 4.
		int index = 0;
			
		mainParam.put("title", title);
		mainParam.put("content", content);
		mainParam.put("is_public", is_public);
		mainParam.put("cid", cid);
		mainParam.put("content_scope", content_scope);
		mainParam.put("hide_name", hide_name);
		mainParam.put("show_user", show_user);
		
		// The video link is only sent when it is non-empty; otherwise the key is left out.
		if(PublishVideoUrl != null && PublishVideoUrl.length() > 0)
		mainParam.put("youtube_url", PublishVideoUrl);
		
		// Type "1" picks one graphic block by sub-type and "3" picks a link block; any other value
		// builds neither, and a null type throws NullPointerException here.
		if(publishData.getPublish_type().equals("1")){//图文
			
			switch (publishData.getPublish_graphic_type()) {
			case "questions"://问题
				index ++;
				topics(index);
				break;
			case "activity"://活动
				index ++;
				actives(publishData,index);
				// Sign-up fields become a separate block in jsonSignups, numbered after the
				// activity block.
				if(publishData.getSignsData() != null && publishData.getSignsData().size() > 0){//参加这个活动
					index ++; 
					signups(publishData,index);
				}
				break;
			case "vote"://投票
				// vote writes into jsonActives, so votes travel under the "actives" key like
				// activities.
				index ++; 
				vote(publishData,index);
				break;
			case "solitaire"://接龙
				index ++;
				solitaire(publishData,index);
				break;
			case "questionnaire"://问卷
				index ++;
				questionnaire(publishData,index);
				break;
			default:
				break;
			}
		}else if(publishData.getPublish_type().equals("3")){//分享链接
			index ++;
			link(publishData,index);
		}
		
		// Both this getter and the position getter below must return non-null, since length() is
		// called on them directly.
		if(publishData.getAudio_titles_url().length() > 0){//语音评论

			index ++;
			audio_titles(publishData,index);
		}
		if(publishData.getPosition_address().length() > 0){//位置
			
			index ++;
			position(publishData,index);
		}
		
		// Topics take no index; they are sent only as a list of names.
		if(publishData.getCustomTopic() != null && publishData.getCustomTopic().size() > 0){//话题
			
			ContentTopic(publishData.getCustomTopic());
		}
		
		// These keys are always written, so an empty array means that kind of block is absent.
		mainParam.put("topics", jsonTopics);
		mainParam.put("actives", jsonActives);
		mainParam.put("position", jsonPosition);
		mainParam.put("link", jsonLink);
		mainParam.put("signups", jsonSignups);
		mainParam.put("solitaire", jsonSolitaire);
		mainParam.put("questionnaire", jsonQuestionnaire);
		mainParam.put("audio_index", audio_index);
		mainParam.put("audio_titles", jsonAudio);
		mainParam.put("content_topic", jsonContentTopic);
	}

	@Override
	protected List<HttpClientUtil.FormFile> getFormFiles() {
		List<HttpClientUtil.FormFile> fileList = new ArrayList<HttpClientUtil.FormFile>();
		// Images and the recorded audio path go under "data"; the file renamed in the constructor
		// follows under "audioicon".
		if (filesData != null && filesData.size() > 0) {
			for (File f : filesData) {
				HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
				formFile.setName("data");
				formFile.setFile(f);
				fileList.add(formFile);
			}
		}
		if (filesDataAudio != null && filesDataAudio.size() > 0) {
			for (File f : filesDataAudio) {
				HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
				formFile.setName("audioicon");
				formFile.setFile(f);
				fileList.add(formFile);
			}
		}
		return fileList;
	}

	@Override
	protected String getURL() {
		return Config.GET_SOCIAL_CIRCLE_SEND_CONTENT;
	}
	
	//问题专用
	public void topics(int index){
		
		try {
			JSONObject areas = new JSONObject();
			// The question block reuses the post's own title rather than a PublishData field.
			areas.put("title", title);
			areas.put("index", index);
			jsonTopics.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	
	//活动专用
	public void actives(PublishData publishData,int index){
		
		try {
			JSONObject areas = new JSONObject();
			areas.put("title", publishData.getTitle());
			// Date and time parts are joined and seconds are added; for example, a date part "d"
			// and a time part "10:30" give "d 10:30:00".
			areas.put("start_time", publishData.getActivity_start_time1() + " " + publishData.getActivity_start_time2() + ":00");
			areas.put("end_time", publishData.getActivity_end_time1() + " " + publishData.getActivity_end_time2() + ":00");
			// Location is fixed at "0"/"0" with an empty address; a real place is sent only
			// through the separate position block.
			areas.put("lat", "0");
			areas.put("lng", "0");
			areas.put("address", "");
			areas.put("index", index);
			jsonActives.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//活动 投票专用
	public void vote(PublishData publishData,int index){
		
		try {
			JSONObject areas = new JSONObject();
			areas.put("title", publishData.getTitle());
			areas.put("start_time", publishData.getActivity_start_time1() + " " + publishData.getActivity_start_time2() + ":00");
			areas.put("end_time", publishData.getActivity_end_time1() + " " + publishData.getActivity_end_time2() + ":00");
			areas.put("active_type", publishData.getActivity_active_type());
			areas.put("active_rule", publishData.getActivity_active_rule());
			areas.put("count", publishData.getActivity_count());

			JSONArray areas1 = new JSONArray();
			// Each option string becomes an object {"name": option} in form_json.
			for(int i = 0; i < publishData.getActivity_form_json().size(); i++){
				
				JSONObject areas2 = new JSONObject();
				areas2.put("name", publishData.getActivity_form_json().get(i));
				areas1.put(areas2);
			}
			areas.put("form_json", areas1);
			areas.put("index", index);
			jsonActives.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//活动社会报名 专用
	public void signups(PublishData publishData,int index){
		
		try {
			JSONObject areas = new JSONObject();
			
			JSONArray areas1 = new JSONArray();
			for(PublishData.SignsData signsData: publishData.getSignsData()){
				
				JSONObject areas2 = new JSONObject();
				areas2.put("name", signsData.getName());
				areas2.put("require", signsData.getRequire());
				areas2.put("multiline", signsData.getMultiline());
				areas1.put(areas2);
			}
			areas.put("form_json", areas1);
			areas.put("title", publishData.getSignup_title());
			// Sign-up times are sent empty.
			areas.put("start_time", "");
			areas.put("end_time", "");
			areas.put("index", index);
			jsonSignups.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//位置专用
	public void position(PublishData publishData,int index){
		
		try {
			JSONObject areas = new JSONObject();
			areas.put("lat", publishData.getPosition_lat());
			areas.put("lng", publishData.getPosition_lng());
			areas.put("address", publishData.getPosition_address());
			areas.put("index", index);
			jsonPosition.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//分享专用
	public void link(PublishData publishData,int index){
		
		try {
			JSONObject areas = new JSONObject();
			areas.put("title", publishData.getLink_title());
			areas.put("url", publishData.getLink_url());
			areas.put("icon", publishData.getLink_icon());
			areas.put("index", index);
			jsonLink.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//语音评论专用
	private void audio_titles(PublishData publishData,int index){
		
		// A comma goes only between entries: the first call gives "3", a second one gives "3,5".
		if(audio_index.length() != 0)
		audio_index += ",";
		audio_index += index;
		// The recorded file is uploaded among the "data" parts, not under "audioicon".
		filesData.add(new File(publishData.getAudio_titles_url()));
		
		try {
			JSONObject areas = new JSONObject();
			areas.put("title", publishData.getAudio_titles());
			// The audio object carries no index; its position is given by audio_index instead.
			jsonAudio.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//接龙专用
	public void solitaire(PublishData publishData,int index){
		
		try {
			JSONObject areas = new JSONObject();
			areas.put("title", publishData.getTitle());
			areas.put("content", publishData.getContent2());
			areas.put("count", publishData.getSolitaire_count());
			// The first solitaire entry is the example; get(0) throws IndexOutOfBoundsException on
			// an empty list.
			areas.put("example", publishData.getSolitaire().get(0).getSolitaire());
			areas.put("start_time", publishData.getSolitaire_start_time1() + " " + publishData.getSolitaire_start_time2()+":00");
			areas.put("end_time", publishData.getSolitaire_end_time1() + " " + publishData.getSolitaire_end_time2()+":00");
			
			JSONArray areas1 = new JSONArray();
			// The loop starts at 1 so the example is not repeated, and null or empty entries are
			// skipped.
			for(int i = 1; i < publishData.getSolitaire().size(); i++){
				
				if(publishData.getSolitaire().get(i).getSolitaire() != null && publishData.getSolitaire().get(i).getSolitaire().length() > 0)
				{
					JSONObject areas2 = new JSONObject();
					
					areas2.put("content", publishData.getSolitaire().get(i).getSolitaire());
					areas1.put(areas2);
				}
			}
			areas.put("solitaire_content", areas1);
			areas.put("index", index);
			jsonSolitaire.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//问卷专用
	public void questionnaire(PublishData publishData,int index){
		
		try {
			JSONObject areas = new JSONObject();
			
			areas.put("start_time", publishData.getQuestionnaire_start_time1() + " " +publishData.getQuestionnaire_start_time2()+":00");//活动开始时间 
			areas.put("end_time", publishData.getQuestionnaire_end_time1() + " " +publishData.getQuestionnaire_end_time2()+":00");//活动结束时间 
			areas.put("is_anonymous", publishData.getQuestionnaire_is_anonymous());//不记名投票
			// The questionnaire's name and description come from the post's title and content.
			areas.put("name", title);//问卷名称
			areas.put("desc", content);//问卷描述
			areas.put("end_content", publishData.getQuestionnaire_end_content());//完成问卷后的问卷说明
			JSONArray areas0 = new JSONArray();
			for(int j = 0; j < publishData.getQuestion_data().size(); j++){

				JSONObject areas1 = new JSONObject();
				areas1.put("is_required", publishData.getQuestion_data().get(j).getIs_required());//是否必填
				areas1.put("title", publishData.getQuestion_data().get(j).getQuestion_name());//所属问题的名称
				
				JSONArray areas2 = new JSONArray();
				// Each question wraps a single question object in its question_data array, with
				// text_type fixed at "0".
				JSONObject quest = new JSONObject();
				quest.put("question_type", publishData.getQuestion_data().get(j).getQuestion_type());
				quest.put("question_name", publishData.getQuestion_data().get(j).getQuestion_name());
				quest.put("text_type", "0");
				JSONArray areas3 = new JSONArray();                                 
				for(int k = 0; k < publishData.getQuestion_data().get(j).getQuestion_options_answer().size(); k++){
					
					JSONObject que = new JSONObject();
					que.put("name", publishData.getQuestion_data().get(j).getQuestion_options_answer().get(k).getName());
					que.put("img", publishData.getQuestion_data().get(j).getQuestion_options_answer().get(k).getImg());
					areas3.put(que);
				}
				quest.put("question_options_answer", areas3);
				areas2.put(quest);
				areas1.put("question_data", areas2);
				areas0.put(areas1);
			}
			areas.put("question", areas0);
			areas.put("index", index);
			jsonQuestionnaire.put(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void ContentTopic(List<String> contentTopic){
		
		try {
			for(int i = 0; i < contentTopic.size(); i++){
				JSONObject areas = new JSONObject();
				areas.put("name", contentTopic.get(i));
				jsonContentTopic.put(areas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//把文件重命名为 newName（保留扩展名），失败时返回原文件
	public File chageFileName(String url , String newName){
		
		// The extension includes its dot; a path with no dot makes lastIndexOf return -1, and
		// substring(-1) then throws StringIndexOutOfBoundsException.
		int index = url.lastIndexOf(".");
		String name = url.substring(index);
		File fOld = new File(url);
		// Everything up to the last "/" is kept; with no slash, index -1 + 1 = 0 leaves a bare
		// file name.
		String newFilePath = url.substring(0 ,url.lastIndexOf("/") + 1) + newName + name;
		File fNew = new File(newFilePath);
		// An existing file with the target name is deleted first so the rename can take its place.
		if(fNew.isFile())
			fNew.delete();

		if(fOld.renameTo(fNew)){
			
			return fNew;
		}else{
			
			// On a failed rename the file at the original path is returned, so the audio is still
			// uploaded under its old name.
			return new File(url);
		}
	}
}
