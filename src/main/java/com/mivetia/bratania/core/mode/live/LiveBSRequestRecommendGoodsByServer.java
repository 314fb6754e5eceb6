/*
 * Fetches the recommended items for one live session and turns the JSON reply into a
 * RecommendGoodsResult. onExecute runs the remote request and reads recommend_index, total and the
 * news array only when the result status is 100. reconmendGoodsJsonResolve then wraps each news
 * entry according to its content_type. Type 2 entries go to resolveSingle, which builds a
 * WeiboInfor field by field and recurses into any root_weibo. The recommendGoods list field is
 * shared by onExecute and the resolver, so it must be reset before each resolve.
 */
package com.mivetia.bratania.core.mode.live;

import android.content.Context;
import android.text.TextUtils;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.weibo.Category;
import com.mivetia.bratania.core.mode.weibo.Image;
import com.mivetia.bratania.core.mode.weibo.Location;
import com.mivetia.bratania.core.mode.weibo.WeiboImage;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboRichText;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboVideo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//请求推荐产品
public class LiveBSRequestRecommendGoodsByServer extends BizService {
	
	//向服务器请求的RemoteService
	private LiveRSRequestRecommendGoodsByServer liveRSRequestRecommendGoodsByServer;
	/**
	 * Reset on each onExecute call and filled by reconmendGoodsJsonResolve, which appends to it
	 * and returns this same list.
	 */
	private ArrayList<RecommendGoods> recommendGoods;
	/**
	 * Rebuilt on each call. When the status is not 100 it is returned with index and total at 0
	 * and no goods list set, so getRecommendGoods gives null.
	 */
	private RecommendGoodsResult recommendGoodsResult;
	
	/**
	 * The live id goes straight into the remote request, and nothing is sent until onExecute runs.
	 */
	public LiveBSRequestRecommendGoodsByServer(Context context,String liveId) {
		super(context);
		liveRSRequestRecommendGoodsByServer = new LiveRSRequestRecommendGoodsByServer(liveId);
	}

	@Override
	protected Object onExecute() throws Exception {
		recommendGoodsResult = new RecommendGoodsResult();
		// Starting a new list here keeps a repeated execute from appending to the previous run's
		// goods, because the resolver adds to this field.
		recommendGoods = new ArrayList<RecommendGoods>();
		JSONObject jsonObject=(JSONObject) liveRSRequestRecommendGoodsByServer.syncExecute();
		// Only status 100 is parsed, and any other status returns the empty result built above.
		if (liveRSRequestRecommendGoodsByServer.getResultStatus()==100) {
			recommendGoodsResult.setRecommend_index(jsonObject.optInt("recommend_index"));
			recommendGoodsResult.setTotal(jsonObject.optInt("total"));
			// The optInt reads above fall back to 0, but getJSONArray throws JSONException when
			// "news" is missing or is not an array, and that exception leaves onExecute.
			recommendGoods = reconmendGoodsJsonResolve(jsonObject.getJSONArray("news"));
			recommendGoodsResult.setRecommendGoods(recommendGoods);
		}
		
		return recommendGoodsResult;
	}
	
	/**
	 * Builds one WeiboInfor from a content JSON object and uses type as its order id. Missing keys
	 * take the optX defaults (empty string, 0, false), so a partial object still yields a result.
	 */
	public WeiboInfor resolveSingle(JSONObject OJson, String type)
			throws Exception {
		WeiboInfor weiboInfor = new WeiboInfor();
		WeiboUserInfor writer = new WeiboUserInfor();
		weiboInfor.setOrderId(type);
		Location loc = new Location();
		writer.setServerId(OJson.optInt("uid"));//id
		writer.setWelcomeText(OJson.optString("welcome_language"));
		writer.setNickName(OJson.optString("nickname"));
		writer.setFaceImage(OJson.optString("profile_image_url"));
		// is_business 1 gives type 2. Otherwise a uid above 0 gives 1, and a uid of 0 or a missing
		// uid gives 2. For example, is_business 0 with uid 57 gives 1.
		if (OJson.optInt("is_business") == 1) {
			writer.setUserType(2); // 设置用户类型
		} else {
			if(writer.getServerId() > 0) {
				writer.setUserType(1); // 设置正常用户类型
			} else {
				writer.setUserType(2); // 设置用户类型(未登录用户)
			}
		}

		if (OJson.optInt("is_person") == 1) {
			writer.setPerson(true); // 设置用户是个人微博
		}
		weiboInfor.setWriter(writer);//用户信息
		weiboInfor.setContent(OJson.optString("t_text"));//微博内容
		weiboInfor.setServerId(OJson.optString("wid"));//wid
		weiboInfor.setLikeMode(OJson.optInt("has_like"));//点赞
		weiboInfor.setFavorMode(OJson.optInt("has_collect")); // 设置微博是否收藏
		weiboInfor.setReplayCount(OJson.optInt("comments_count"));//评论
		weiboInfor.setForwardCount(OJson.optInt("reposts_count"));//转发
		weiboInfor.setBusinessCheck(OJson.optInt("business_weibo"));//认证
		weiboInfor.setLikeCount(OJson.optInt("like_count"));//点赞数
		weiboInfor.setSendUser(OJson.optString("send_user"));
		weiboInfor.setPubTime(OJson.optString("created_at"));
		weiboInfor.setTitle(OJson.optString("img_title"));
		weiboInfor.setIsRecommend(OJson.optBoolean("commend_status")); // 设置微博热门状态
		weiboInfor.setTargetType(OJson.optInt("target_type")); //设置微博来源类型
		weiboInfor.setOpenType(OJson.optInt("open_type")); //设置打开类型
		weiboInfor.setBanner(OJson.optString("banner"));
		weiboInfor.setShowType(OJson.optInt("showtype"));
		weiboInfor.setIsInBlack(OJson.optInt("is_black"));
		weiboInfor.setDetailViewModel(OJson.optString("detail_view_model"));
		weiboInfor.setSource(OJson.optString("source")); // 设置微博来源
		weiboInfor.setStatus(OJson.optInt("type")); // 微博状态值
		weiboInfor.setAppValue(OJson.optString("appvalue")); // 设置微博跳转模式值
		weiboInfor.setShareUrl(OJson.optString("share_url")); // 设置微博share url
		weiboInfor.setAppName(OJson.optString("app_name"));
		if (OJson.optInt("is_commend") == 1){
			weiboInfor.setIsCommend(true);
		}
		if (OJson.optInt("is_top") == 1) { // 设置微博是否置顶
			weiboInfor.setIsTop(true);
		}
		if (OJson.optInt("data_source") == 1) { // 设置微博内容来源
			weiboInfor.setIsFromPaper(true);
		}
		weiboInfor.setUrl(OJson.optString("url")); // 微博url
		// When detail_model is absent, the content type is left at WeiboInfor's own value rather
		// than set to 0.
		if (OJson.has("detail_model")) { // 微博类型
			weiboInfor.setContentType(OJson.optInt("detail_model"));
		}
		// A category is attached only when category_name is present, so a category_id without a
		// name is ignored.
		if (OJson.has("category_name")) { // 分类id和微博分类的名称(没有名称表示没有分类)
			Category weiboCategory = new Category();
			weiboCategory.setName(OJson.optString("category_name")); // 设置微博分类名称
			weiboCategory.setServerId(OJson.optString("category_id")); // 设置微博分类id
			weiboInfor.setCategory(weiboCategory);
		}
		loc.setAddress(OJson.optString("address"));
		// Missing coordinates default to 0 here, unlike the props below, where optDouble without a
		// default yields NaN.
		loc.setLatitude(OJson.optDouble("latitude", 0));
		loc.setLongitude(OJson.optDouble("longitude", 0));
		weiboInfor.setLocation(loc);//微博地理位置
		// 模特坐标
		loc = new Location();
		loc.setLatitude(OJson.optDouble("mes_latitude", 0));
		loc.setLongitude(OJson.optDouble("mes_longitude", 0));
		weiboInfor.setMesLocation(loc);
		weiboInfor.setWeiBoUrl(OJson.optString("url"));

		// 微博属性集合
		if (OJson.has("props")) {
			JSONArray jsonArray = OJson.optJSONArray("props");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				WeiboRichText weiboText = new WeiboRichText();
				weiboText.setContent(jsonObject.optString("text")); // 设置微博文字属性内容
				weiboText.setTextSize(jsonObject.optInt("font_style")); // 字号
				// optDouble without a fallback returns NaN when the key is missing.
				weiboText.setLongitude(jsonObject.optDouble("longitude"));
				weiboText.setLatitude(jsonObject.optDouble("latitude")); // 设置微博文字属性的位置纬度
				weiboText.setDelLine(jsonObject.optInt("isdelline") == 1); // 设置微博文字属性的删除线状态
				weiboText.setForceNewLine(jsonObject.optInt("isbr") == 1); // 微博内容是否强制换行
				weiboText.setIsBold(jsonObject.optInt("is_bold") == 1); // 微博是否加粗
				weiboText.setDetailFont(jsonObject
						.optInt("detail_font_style")); // 微博详情字体
				weiboText.setDetailBorder(jsonObject
						.optInt("detail_border")); // 微博详情边框
				// Both colors fall back to 0xff121212 when parseColor cannot read the string.
				weiboText.setDetailColor(parseColor(
						jsonObject.optString("detail_font_color"),
						0xff121212)); // 微博详情字体颜色
				if (jsonObject.has("showlines")) {// 最大显示行数
					if (jsonObject.optString("showlines") != null) {
						weiboText.setMaxLines(jsonObject.optInt("showlines"));
					}
				}
				weiboText.setColor(parseColor(
						jsonObject.optString("font_color"),
						0xff121212)); // 文本颜色
				// 设置关联属性
				String prop_key = jsonObject.optString("prop_key");
				// 基础属性
				if ("viewprice".equalsIgnoreCase(prop_key)) { // 全文
					// prop_key is matched case-insensitively, so "VIEWPRICE" also gives 8 and
					// "HOT_URL" gives 3. A missing key, or one matching no branch, gets link type
					// 0.
					weiboText.setLinkType(8);
				} else if ("desc".equalsIgnoreCase(prop_key)) { // 摘要
					weiboText.setLinkType(7);
				} else if ("title".equalsIgnoreCase(prop_key)) { // 标题
					weiboText.setLinkType(5);
				} else if ("pay_url".equalsIgnoreCase(prop_key)) { // 付款
					weiboText.setLinkType(6);
				} else if ("hot_phone".equalsIgnoreCase(prop_key)) { // 电话
					weiboText.setLinkType(1);
				} else if ("hot_email".equalsIgnoreCase(prop_key)) { // 邮箱
					weiboText.setLinkType(2);
				} else if ("hot_url".equalsIgnoreCase(prop_key)) { // 网址
					weiboText.setLinkType(3);
				} else if ("hot_address".equalsIgnoreCase(prop_key)) { // 地址
					weiboText.setLinkType(4);
				} else {
					weiboText.setLinkType(0);
				}
				// 添加微博内容
				weiboInfor.addWeiboRichText(weiboText);
			}
		}
		
		// The top-level thumbnail, middle and original URLs form the default image, kept apart
		// from the photos_array list, and each size gets its own Image instance.
		WeiboImage weiboImage = new WeiboImage(); // 微博图片
		Image image = new Image();
		image.setUrl(OJson.optString("thumbnail_pic")); // 设置小图URL
		weiboImage.setSmallImage(image);
		image = new Image();
		image.setUrl(OJson.optString("bmiddle_pic")); // 设置中图URL
		weiboImage.setMiddleImage(image);
		image = new Image();
		image.setUrl(OJson.optString("original_pic")); // 设置原图URL
		weiboImage.setBigIamge(image);
		weiboInfor.setDefaultImage(weiboImage);
		weiboInfor.setFromString(OJson.optString("comefrom"));
		weiboInfor.setDistance(OJson.optString("distance")); // 设置距离
		// Each array element adds one image in array order, and a missing array leaves the image
		// list untouched.
		JSONArray jsonArray = OJson.optJSONArray("photos_array"); // 获取微博多图集合
		if (jsonArray != null) {
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject image_json = jsonArray.optJSONObject(j);
				weiboImage = new WeiboImage();
				image = new Image();
				weiboImage.setImageId(image_json.optInt("id"));
				image.setUrl(image_json.optString("thumbnail_pic")); // 设置微博图片URL
				weiboImage.setSmallImage(image);
				image = new Image();
				image.setUrl(image_json.optString("bmiddle_pic"));
				weiboImage.setMiddleImage(image);
				image = new Image();
				image.setUrl(image_json.optString("original_pic"));
				weiboImage.setBigIamge(image);
				weiboInfor.addWeiboImage(weiboImage);
			}
		}
		jsonArray = OJson.optJSONArray("videos"); // 获取微博视频
		// Videos are set only for a non-empty array, so an empty or missing one leaves the field
		// as WeiboInfor has it.
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList<WeiboVideo> weiboVideos = new ArrayList<WeiboVideo>(
					jsonArray.length());
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject video_object = jsonArray.optJSONObject(j);
				String cover = video_object.optString("imagepath"); // 获取微博视频封面
				String url = video_object.optString("filepath"); // 获取微博视频url
				WeiboVideo video = new WeiboVideo();
				video.setCoverUrl(cover);
				video.setUrl(url);
				weiboVideos.add(video); // 设置微博视频集合
			}
			weiboInfor.setVideos(weiboVideos);
		}
		// 单个微博视频
		JSONObject videoJson = OJson.optJSONObject("video");
		// The single video is read independently of the videos array, so both can be set on the
		// same post.
		if (videoJson != null) {
			WeiboVideo video = new WeiboVideo();
			video.setCoverUrl(videoJson.optString("cover"));
			video.setUrl(videoJson.optString("url"));
			weiboInfor.setVideo(video); // 设置微博视频
		}
		// 获取微博音频
		jsonArray = OJson.optJSONArray("audios");
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList<String> weiboAudios = new ArrayList<String>(
					jsonArray.length());
			for (int j = 0; j < jsonArray.length(); j++) {
				String url = jsonArray.optJSONObject(j).optString("filepath"); // 获取微博音频url
				weiboAudios.add(url);
			}
			weiboInfor.setAudios(weiboAudios); // 设置微博音频集合
		}

		JSONObject rootJson = OJson.optJSONObject("root_weibo"); // 获取转发的原创微博
		// The text of a JSONObject is never empty (it is at least "{}"), so any root_weibo object
		// is parsed recursively with an empty order id, and the nesting depth follows the JSON.
		if (rootJson != null && !TextUtils.isEmpty(rootJson.toString())) { // 如果该转发微博有原创
			WeiboInfor rootWeibo = resolveSingle(rootJson, "");
			weiboInfor.setRootWeibo(rootWeibo);
		}

		return weiboInfor;

	}
	
	
	//解析颜色的，格式为 "r,g,b"
	public static int parseColor(String colorString, int defaultInt) throws NumberFormatException {

		// Packs the first three comma parts as 8-bit red, green and blue with full alpha. For
		// "18,18,18" the passes give 0x12, then 0x1212, then 0x121212, each ORed with 0xff000000
		// to reach 0xff121212, and the alpha set in earlier passes is shifted out of the top byte.
		// Null input or fewer than three parts returns defaultInt, and extra parts are ignored.
		int color_id = 0;
		if (colorString != null) {
			String[] rgb = colorString.split(",");
			if(rgb.length < 3){
				return defaultInt;
			}
			for (int i = 0; i < 3; i++) {
				try {
					// A non-numeric part is skipped without a shift, so "x,18,18" yields
					// 0xff001212. The NumberFormatException never leaves this method.
					int c = Integer.parseInt(rgb[i]);
					color_id = color_id << 8;
					color_id |= c;

				} catch (NumberFormatException e) {
				}
				color_id |= 0xff000000;

			}
			return color_id;
		}
		return defaultInt;

	}
	
	//解析推荐商品json数据
	private ArrayList<RecommendGoods> reconmendGoodsJsonResolve(JSONArray recommendGoodArray){
		// Appends one RecommendGoods per array element to the shared list and returns that list.
		// content_type 2 attaches a parsed WeiboInfor and 13 attaches a ShoppingGoods. Types 0 and
		// 1, and any other value, keep only the type and json_param, with no object.
		for(int i=0;i<recommendGoodArray.length();i++){
			RecommendGoods recommendGood=new RecommendGoods();
			JSONObject jsonObject;
			try {
				jsonObject = recommendGoodArray.getJSONObject(i);
			
			String contentType = jsonObject.optString("content_type");
			String jsonParam = jsonObject.optString("json_param");
			// getJSONObject throws if content_json is missing, and the catch below then drops this
			// element and continues with the next.
			JSONObject contentJson = jsonObject.getJSONObject("content_json");
			recommendGood.setContent_type(contentType);
			recommendGood.setJson_param(jsonParam);
			if(!contentType.equals("0") && !contentType.equals("1")){
				if (contentType.equals("2")) {
					WeiboInfor weibo = new WeiboInfor();
					// If resolveSingle throws, the blank WeiboInfor created above is kept without
					// json_param, and the item is still added.
					try {
						weibo = resolveSingle(contentJson,"");
						weibo.setJson_param(jsonParam);
					} catch (Exception e) {
						e.printStackTrace();
					}
					recommendGood.setObject(weibo);
					
				}else if(contentType.equals("13")){
					ShoppingGoods shoppingGoods = new ShoppingGoods();
					shoppingGoods.setOldprice(contentJson.optString("oldprice"));
					shoppingGoods.setPrice(contentJson.optString("price"));
					shoppingGoods.setCategoryname(contentJson.optString("categoryname"));
					shoppingGoods.setSalenum(contentJson.optString("salenum"));
					shoppingGoods.setShowtype(contentJson.optInt("showtype"));
					shoppingGoods.setTitle(contentJson.optString("title"));
					shoppingGoods.setImage(contentJson.optString("image"));
					shoppingGoods.setCity(contentJson.optString("city"));
					shoppingGoods.setUrl(contentJson.optString("url"));
					// The goods id is read from the uppercase CODE key.
					shoppingGoods.setGoodId(contentJson.optString("CODE"));
					shoppingGoods.setJson_param(jsonParam);
					recommendGood.setObject(shoppingGoods);
				}
			}
			recommendGoods.add(recommendGood);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return recommendGoods;
	}
	
}
