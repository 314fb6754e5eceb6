/*
 * Fetches a category's template from the server through WeiboGetTemplateRS and turns the JSON into
 * a Category with its template fields and media. setVerson and setWeiboId forward to the request
 * and must come before execution. onExecute wraps the outcome in a CommonServiceResult, which
 * always holds the status code and server version. On any status other than 100 it adds the
 * server's prompt; on 100 it adds the built Category, which is also kept in rootCategories.
 * regenerateSpecies copies the category attributes and maps each entry of "props" to a field
 * class, and setMediaInfo appends images, videos and audio paths.
 */
package com.mivetia.bratania.core.mode.weibo.species;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.CommonServiceResult;
import com.mivetia.bratania.core.mode.TemplateGoodsCardField;
import com.mivetia.bratania.core.mode.weibo.Category;
import com.mivetia.bratania.core.mode.weibo.Image;
import com.mivetia.bratania.core.mode.weibo.Template;
import com.mivetia.bratania.core.mode.weibo.TemplateDataField;
import com.mivetia.bratania.core.mode.weibo.TemplateDecimalsField;
import com.mivetia.bratania.core.mode.weibo.TemplateGoodsField;
import com.mivetia.bratania.core.mode.weibo.TemplateMenuField;
import com.mivetia.bratania.core.mode.weibo.TemplateMultipleField;
import com.mivetia.bratania.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.bratania.core.mode.weibo.TemplateNumberField;
import com.mivetia.bratania.core.mode.weibo.TemplateRadioField;
import com.mivetia.bratania.core.mode.weibo.TemplateRadioTwoChooseOneField;
import com.mivetia.bratania.core.mode.weibo.TemplateSelectField;
import com.mivetia.bratania.core.mode.weibo.TemplateTextField;
import com.mivetia.bratania.core.mode.weibo.WeiboImage;
import com.mivetia.bratania.core.mode.weibo.WeiboVideo;
import com.mivetia.bratania.core.util.Tool;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboGetTemplateBS extends BizService {

	private WeiboGetTemplateRS getter;
	/**
	 * Starts as an empty Category and is replaced only after a status-100 response that carried
	 * data.
	 */
	private Category rootCategories = new Category();
	private HashMap<String, Category> categoryMap;

	public WeiboGetTemplateBS(Context context, String id) {
		super(context);
		getter = new WeiboGetTemplateRS(id);

	}

	/**
	 * 设置版本号
	 * 
	 * @param version
	 *            版本号
	 */
	public void setVerson(int version) {
		// Forwarded to the request; if never set, the request sends version 0.
		getter.setVersion(version);
	}

	/**
	 * 执行方法的实现
	 */
	@Override
	protected Object onExecute() throws Exception {
		JSONObject datas = (JSONObject) getter.syncExecute();
		CommonServiceResult result = new CommonServiceResult();
		result.setStatusCode(getter.getResultStatus());
		result.setVersion(Tool.getInt(getter.getResultVersion()));

		// Any status other than 100 returns early with no Category. The data may be null here, so
		// the prompt is only read when present.
		if (getter.getResultStatus() != 100) {
			if (datas != null)
				result.setMessage(datas.optString("prompt"));
			return result;
		}
		// 生成根分类
		if (datas != null) {
			// Reached only on status 100 with data. The Category is stamped with the same version,
			// converted by Tool.getInt, that the result carries; with null data the result has
			// status and version but no Category.
			rootCategories = regenerateSpecies(datas);
			rootCategories.setVersion(Tool.getInt(getter.getResultVersion()));
			result.setResult(rootCategories);
		}
		return result;
	}

	/**
	 * Builds one Category from a JSON category object. Every scalar attribute goes through
	 * optString, so a missing key becomes an empty string rather than an exception.
	 */
	private Category regenerateSpecies(JSONObject jsonObject)
			throws JSONException {

		Category category = new Category();
		Template template = new Template();

		String parentID = jsonObject.optString("parentid");
		category.setDescription(jsonObject.optString("detail"));
		category.setServerId(jsonObject.optString("typeid"));
		category.setName(jsonObject.optString("typename"));
		category.setIsFile(jsonObject.optString("is_file"));
		category.setCheckMediaFlag(jsonObject.optString("is_check"));
		category.setIsShare(jsonObject.optString("is_share"));
		category.setIsRule(jsonObject.optString("has_private"));

		category.setIsAdress(jsonObject.optString("is_address"));

		category.setUserIntruction(jsonObject.optString("private_url"));
		category.setIcon(jsonObject.optString("icon"));
		category.setMaxImgCount(jsonObject.optString("image_max"));
		category.setMaxVideoCount(jsonObject.optString("video_max"));
		category.setMaxAudioImgCount(jsonObject.optString("audio_max"));
		category.setNoticeUrl(jsonObject.optString("senddesc_url"));
		category.setBuyGoodsHint(jsonObject.optString("productname"));
		category.setPrompt(jsonObject.optString("prompt"));
		category.setSuccessMessage(jsonObject.optString("success_message"));
		category.setIsAudit(jsonObject.optString("is_audit"));
		// purview is optional; when it is absent, code and message stay unset on the Category.
		JSONObject purviewObject = jsonObject.optJSONObject("purview");
		if (purviewObject != null) {
			category.setCode(purviewObject.optString("code"));
			category.setMessage(purviewObject.optString("message"));
		}

		
		
		// Without a props array the category gets no Template and no parent. With one, even an
		// empty array, it gets a Template holding the fields built below in array order.
		JSONArray templateJsonList = jsonObject.optJSONArray("props");
		if (templateJsonList != null) {
			for (int i = 0; i < templateJsonList.length(); i++) {
				JSONObject filedJsonObject = templateJsonList.optJSONObject(i);
				// optInt gives 0 when type is missing. Since 0 matches no branch, such a prop is
				// skipped unless its propkey is hot_product or rela_goods.
				int fieldType = filedJsonObject.optInt("type");
				String propId = filedJsonObject.optString("propkey");
				LogUtil.debug("prop id here is "+filedJsonObject.optString("title")+", "+ fieldType);
				// The propkey checks run before the type checks, so these props get goods fields
				// whatever their type. For example, propkey rela_goods with type 1 becomes a
				// TemplateGoodsCardField, not a text field.
				if ("hot_product".equals(propId)) {
					TemplateGoodsField field = new TemplateGoodsField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if ("rela_goods".equals(propId)) {
					TemplateGoodsCardField field = new TemplateGoodsCardField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 1) { // 文本
					TemplateTextField field = new TemplateTextField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 2) { // 数字
					TemplateNumberField field = new TemplateNumberField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 3) { // 小数
					TemplateDecimalsField field = new TemplateDecimalsField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 4) { // 单选
					TemplateRadioField field = new TemplateRadioField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 5) { // 多选
					TemplateMultipleField field = new TemplateMultipleField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 6) { // 多选一
					TemplateSelectField field = new TemplateSelectField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 7) { // 时间日期
					TemplateDataField field = new TemplateDataField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 8) { // 下拉菜单
					TemplateMenuField field = new TemplateMenuField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 9) { // 类别选择器
					TemplateMultipleSelectField field = new TemplateMultipleSelectField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				} else if (fieldType == 10) { // 单选二选一
					TemplateRadioTwoChooseOneField field = new TemplateRadioTwoChooseOneField();
					field.getFieldFromJson(filedJsonObject);
					template.addField(field);
				}

			}

			category.setTemplate(template);
			category.setParent(category);
		}
		// Media is attached whether or not a props array was present.
		setMediaInfo(category, jsonObject);

		return category;
	}

	/**
	 * Each of the images, videos and audios arrays is optional, and entries are appended to the
	 * category in array order.
	 */
	private void setMediaInfo(Category category, JSONObject jsonObject) {
		// 图片
		JSONArray imageJson = jsonObject.optJSONArray("images");
		LogUtil.debug("setMediaInfo image="+imageJson);
		if (imageJson != null) {
			for (int j = 0; j < imageJson.length(); j++) {
				JSONObject object = imageJson.optJSONObject(j);
				WeiboImage image = new WeiboImage();
				Image smallImage = new Image();
				// Each image keeps its id and three sizes, thumbnail_pic, bmiddle_pic and
				// original_pic, each URL wrapped in its own Image.
				int imageId = object.optInt("id");

				image.setImageId(imageId);

				smallImage.setUrl(object.optString("thumbnail_pic"));
				image.setSmallImage(smallImage);

				Image middleImage = new Image();
				middleImage.setUrl(object.optString("bmiddle_pic"));
				image.setMiddleImage(middleImage);

				Image bigIamge = new Image();
				bigIamge.setUrl(object.optString("original_pic"));
				image.setBigIamge(bigIamge);

				category.addWeiboImage(image);
			}
		}

		// 视频
		JSONArray viewArray = jsonObject.optJSONArray("videos");
		LogUtil.debug("setMediaInfo video="+viewArray);
		if (viewArray != null && viewArray.length() > 0) {
			for (int j = 0; j < viewArray.length(); j++) {
				JSONObject view = viewArray.optJSONObject(j);
				String videoCoverUrl = view.optString("imagepath");
				String videoUrl = view.optString("filepath");
				// 添加到category里
				WeiboVideo weiVideo = new WeiboVideo();
				weiVideo.setCoverUrl(videoCoverUrl);
				weiVideo.setUrl(videoUrl);
				category.addVideo(weiVideo);
			}
		}

		// 音频
		JSONArray audioArray = jsonObject.optJSONArray("audios");
		LogUtil.debug("setMediaInfo audio="+audioArray);
		if (audioArray != null && audioArray.length() > 0) {
			for (int j = 0; j < audioArray.length(); j++) {
				JSONObject audioObject = audioArray.optJSONObject(j);
				// Audio is kept as the bare filepath string, while images and videos get wrapper
				// objects.
				String audioPath = audioObject.optString("filepath");
				category.addAudio(audioPath);
			}
		}
	}

	/**
	 * Forwarded to the request, which sends it as wid.
	 */
	public void setWeiboId(String weiboId) {
		getter.setWeiboId(weiboId);
	}

}
