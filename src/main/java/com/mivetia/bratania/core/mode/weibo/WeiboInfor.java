/*
 * Holds one post as mutable state on top of BaseDataNews: author, text and title, counts, flags,
 * media lists, locations, category, recommended-goods fields, an optional root post and a list of
 * rich text runs. Most members are direct get and set pairs. The lists start empty and change
 * through an add method, a setter that replaces the whole list, or both. getRichTextsForType
 * searches the rich text runs by link type, and toString builds a reflective dump of the fields
 * this class declares.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 微薄基本data
 * 
 */
public class WeiboInfor extends BaseDataNews implements Serializable, Cloneable {

	// 作为element的类型.
	public static final int CONTENT_TYPE_NROMAL = 1;
	public static final int CONTENT_TYPE_GOODS = 2;

	/**
	 * LIKE/UNLIKE and FAVOR/UNFAVOR use the same values 1 and 0, so an int alone does not show
	 * which pair it came from.
	 */
	public static final int LIKE = 1;
	public static final int UNLIKE = 0;

	public static final int FAVOR = 1;
	public static final int UNFAVOR = 0;

	/**
	 * Fixed id for Java serialization; changing it makes instances written with the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3723096858307879015L;

	public static final int TARGET_TYPE_GALLARY = 1;
	public static final int TARGET_TYPE_LIST = 2;

	public static final int OPEN_TYPE_LINK = 2;
	public static final int OPEN_TYPE_WEIBO = 5;
	public static final int OPEN_TYPE_CIRCUSEE = 7;
	public static final int OPEN_TYPE_WATERFALL = 6;
	/** 点赞的数量 */
	private int likeCount;
	private int likeMode;
	private int favorMode;
	private String serverId;

	private int isInBlack; // 是否在自己的黑名单里

	private int status; // 微版状态
	/** 微博回复条数 */
	private int replayCount;
	/** 用户转发条数 */
	private int forwardCount;
	/** 发表时间 */
	private String pubTime;
	/**
	 * These counts are kept as strings, unlike likeCount, replayCount and forwardCount, which are
	 * ints.
	 */
	private String scanCount;
	private String publishCount;
	private int showType;
	/** 用户微博实体类 */
	private WeiboUserInfor writer;
	// 微薄内容
	private String content;

	// 地址消息
	private String addressMessage;
	// 标题
	private String title;
	// 发送消息
	private String sendUser;
	// 回复，转发,要显示的图片和视频
	private List<Image> images = new ArrayList<Image>();

	// 是否精华
	private boolean isCommend = false;
	// 是否置顶
	private boolean isTop = false;
	// 是否是旅图
	private boolean isFromPaper = false;
	/** 存放在服务器的详细地址 */
	private String weiBoUrl;
	/** 证件（flage） */
	private int businessCheck;
	// 背景音乐
	private ArrayList<String> audios = new ArrayList<String>();
	// 微博的位置信息
	private Location location;
	/**
	 * A second Location, separate from location, with its own getter and setter.
	 */
	private Location mesLocation;
	// 视频
	private WeiboVideo video;
	// 广告图片的地址
	private String banner;
	// 秀街跳转的详细地址
	private String url;
	private boolean isDelete = false;
	/**
	 * Backing field for the overridden getJson_param and setJson_param.
	 */
	private String json_param;
	private String detail_message;
	// 获取今日的回答;
	private AnswerQuestions answer;
	// 秀街的详细界面类型
	private String detailViewModel = "";
	// 秀街列表跳转类型
	private int targetType;

	private int openType;
	private ArrayList<WeiboImage> weiboImages = new ArrayList<WeiboImage>();
	/**
	 * Package-private, so same-package code can read or replace it directly; getRichTextsForType
	 * guards against it being null.
	 */
	ArrayList<WeiboRichText> richTexts = new ArrayList<WeiboRichText>();
	// 微版的中显示的图片
	private WeiboImage defaultImage;
	// 微版走的类别，普通信息，商品推荐等.
	private int contentType;
	// 微版的默认分享图片
	private String shareUrl;
	private Category category;
	private String streetString;
	private String cityString;
	private String categoryId;
	private String categoryName;
	// 秀街的副标题
	private String appName;
	private String appValue;

	private String recommGoodsName;
	private String recommGoodsPrice;
	private String recommGoodsImgUrl;
	private String source;
	// 进秀街，秀街具体详情 带的参数
	private String orderId;
	/**
	 * Separate from isCommend: setIsRecommend and setIsCommend write different flags.
	 */
	private boolean isRecommend = false;

	/**
	 * Points to another post of the same type. toString prints it through that post's own
	 * toString, so a chain that loops back to this object would recurse until the stack overflows.
	 */
	private WeiboInfor rootWeibo;

	private String distance;

	private String ctype;// 类型

	public String getAddressMessage() {
		return addressMessage;
	}

	public void setAddressMessage(String addressMessage) {
		this.addressMessage = addressMessage;
	}

	public String getStreetString() {
		return streetString;
	}

	public void setStreetString(String streetString) {
		this.streetString = streetString;
	}

	public String getCityString() {
		return cityString;
	}

	public void setCityString(String cityString) {
		this.cityString = cityString;
	}

	/**
	 * Overrides the parent accessors so they read and write this class's own json_param field.
	 */
	@Override
	public String getJson_param() {
		return json_param;
	}

	@Override
	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public int getIsInBlack() {
		return isInBlack;
	}

	public void setIsInBlack(int isInBlack) {
		this.isInBlack = isInBlack;
	}

	/**
	 * Starts as an empty string rather than null, and stays so until a setter replaces it.
	 */
	public String getDetailViewModel() {
		return detailViewModel;
	}

	public void setDetailViewModel(String detailViewModel) {
		this.detailViewModel = detailViewModel;
	}

	// 获取微博的视频
	private ArrayList<WeiboVideo> videos = new ArrayList<WeiboVideo>();

	/**
	 * Returns the list itself, as the other list getters here do, so a caller's changes show up in
	 * this object. The single video field is independent of this list.
	 */
	public ArrayList<WeiboVideo> getVideos() {
		return videos;
	}

	public void setVideos(ArrayList<WeiboVideo> videos) {
		this.videos = videos;
	}

	public ArrayList<String> getAudios() {
		return audios;
	}

	public void setAudios(ArrayList<String> audios) {
		this.audios = audios;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public WeiboUserInfor getWriter() {
		return writer;
	}

	public void setWriter(WeiboUserInfor writer) {
		this.writer = writer;
	}

	public int getReplayCount() {
		return replayCount;
	}

	public void setReplayCount(int replayCount) {
		this.replayCount = replayCount;
	}

	public int getForwardCount() {
		return forwardCount;
	}

	public void setForwardCount(int forwardCount) {
		this.forwardCount = forwardCount;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getScanCount() {
		return scanCount;
	}

	public void setScanCount(String scanCount) {
		this.scanCount = scanCount;
	}

	public String getPublishCount() {
		return publishCount;
	}

	public void setPublishCount(String publishCount) {
		this.publishCount = publishCount;
	}

	public String getSendUser() {
		return sendUser;
	}

	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

	private String fromString;

	public String getFromString() {
		return fromString;
	}

	public void setFromString(String fromString) {
		this.fromString = fromString;
	}

	public List<Image> getImages() {
		return images;
	}

	/**
	 * Replaces the list reference; passing null makes getImages return null.
	 */
	public void setImages(List<Image> images) {
		this.images = images;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Location getMesLocation() {
		return mesLocation;
	}

	public void setMesLocation(Location mesLocation) {
		this.mesLocation = mesLocation;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public WeiboImage getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(WeiboImage defaultImage) {
		this.defaultImage = defaultImage;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	/**
	 * Appends to the current list, so after setWeiboImages the image goes into the caller's list.
	 * If that list was set to null, this throws NullPointerException.
	 */
	public void addWeiboImage(WeiboImage weiboImage) {
		weiboImages.add(weiboImage);
	}

	public ArrayList<WeiboImage> getWeiboImages() {
		return weiboImages;
	}

	public void setWeiboImages(ArrayList<WeiboImage> weiboImages) {
		this.weiboImages = weiboImages;
	}

	public WeiboInfor getRootWeibo() {
		return rootWeibo;
	}

	public void setRootWeibo(WeiboInfor rootWeibo) {
		this.rootWeibo = rootWeibo;
	}

	public int getFavorMode() {
		return favorMode;
	}

	public void setFavorMode(int favorMode) {
		this.favorMode = favorMode;
	}

	public int getLikeMode() {
		return likeMode;
	}

	public void setLikeMode(int likeMode) {
		this.likeMode = likeMode;
	}

	public String getWeiBoUrl() {
		return weiBoUrl;
	}

	public void setWeiBoUrl(String weiBoUrl) {
		this.weiBoUrl = weiBoUrl;
	}

	public int getBusinessCheck() {
		return businessCheck;
	}

	public void setBusinessCheck(int businessCheck) {
		this.businessCheck = businessCheck;
	}

	public WeiboVideo getVideo() {
		return video;
	}

	public void setVideo(WeiboVideo video) {
		this.video = video;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addWeiboRichText(WeiboRichText richText) {
		richTexts.add(richText);
	}

	public ArrayList<WeiboRichText> getRichTexts() {
		return richTexts;
	}

	/**
	 * Scans richTexts in order and returns the first run whose getLinkType equals whichType. It
	 * returns null when the list is null or nothing matches. For example, with runs of link types
	 * 0, 3 and 3 and whichType 3, the second run is returned and the third is never checked.
	 */
	public WeiboRichText getRichTextsForType(int whichType) {
		if (richTexts == null)
			return null;
		for (WeiboRichText text : richTexts) {
			if (text.getLinkType() == whichType) {
				return text;
			}
		}

		return null;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTargetType() {
		return targetType;
	}

	/**
	 * Accepts any int; TARGET_TYPE_GALLARY and TARGET_TYPE_LIST are 1 and 2, but nothing here
	 * enforces them.
	 */
	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public int getOpenType() {
		return openType;
	}

	/**
	 * Accepts any int. The OPEN_TYPE constants are 2, 5, 6 and 7 and are declared out of numeric
	 * order, so a value cannot be inferred from declaration order.
	 */
	public void setOpenType(int openType) {
		this.openType = openType;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public int getContentType() {
		return contentType;
	}

	/**
	 * Accepts any int; CONTENT_TYPE_NROMAL and CONTENT_TYPE_GOODS are 1 and 2, but are not
	 * checked.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getRecommGoodsName() {
		return recommGoodsName;
	}

	public void setRecommGoodsName(String recommGoodsName) {
		this.recommGoodsName = recommGoodsName;
	}

	public String getRecommGoodsPrice() {
		return recommGoodsPrice;
	}

	public void setRecommGoodsPrice(String recommGoodsPrice) {
		this.recommGoodsPrice = recommGoodsPrice;
	}

	public String getRecommGoodsImgUrl() {
		return recommGoodsImgUrl;
	}

	public void setRecommGoodsImgUrl(String recommGoodsImgUrl) {
		this.recommGoodsImgUrl = recommGoodsImgUrl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAppValue() {
		return appValue;
	}

	public void setAppValue(String appValue) {
		this.appValue = appValue;
	}

	public boolean isCommend() {
		return isCommend;
	}

	public void setIsCommend(boolean isCommend) {
		this.isCommend = isCommend;
	}

	public boolean isTop() {
		return isTop;
	}

	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	public boolean isFromPaper() {
		return isFromPaper;
	}

	public void setIsFromPaper(boolean isFromPaper) {
		this.isFromPaper = isFromPaper;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public AnswerQuestions getAnswer() {
		return answer;
	}

	public void setAnswer(AnswerQuestions answer) {
		this.answer = answer;
	}

	public String getDetail_message() {
		return detail_message;
	}

	public void setDetail_message(String detail_message) {
		this.detail_message = detail_message;
	}

	@Override
	public String toString() {
		// Collects name:value pairs, each followed by a comma and a space, so the result ends with
		// that separator; for example, a content of hi yields "content:hi, ".
		StringBuffer sb = new StringBuffer();
		try {
			// getClass is final in Object, so super.getClass() returns the runtime class, which
			// may be a subclass.
			Class<?> clazz = super.getClass();

			// getDeclaredFields lists only fields declared by that class, not those inherited from
			// BaseDataNews. It includes the static constants and serialVersionUID, and the
			// platform does not define the order of the array.
			Field[] fields = clazz.getDeclaredFields();
			for (Field f : fields) {
				// Private fields declared in this class are readable here because the calling
				// class is their declaring class.
				Object object = f.get(this);
				// String concatenation calls toString on each value and prints null for unset
				// fields.
				sb.append(f.getName() + ":" + object + ", ");
			}
		} catch (IllegalAccessException e) {

		}
		// If Field.get throws IllegalAccessException, the pairs appended before it are returned.
		return sb.toString();
	}

}
