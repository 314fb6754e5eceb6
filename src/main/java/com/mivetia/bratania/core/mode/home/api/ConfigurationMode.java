/*
 * Holds configuration values as plain string fields plus one list of permission entries, each with
 * a getter and setter pair. Nothing here validates, parses or defaults a value: every field starts
 * null, a setter stores exactly what it receives and a getter returns it unchanged. Values
 * described as counts or seconds are still strings, and phone and iPad variants of the business
 * and video settings are separate fields that never fall back to one another.
 */
package com.mivetia.bratania.core.mode.home.api;

import com.mivetia.bratania.core.mode.BaseModel;

import java.util.List;

/**
 * 配置表
 * 
 */
public class ConfigurationMode extends BaseModel {

	private String time;//12月
	private String lunar_time;//腊月
	/**
	 * Stored as given with no conversion to a TimeZone here, so callers must handle null and
	 * unrecognised ids themselves.
	 */
	private String timezone;//客户端传过来的默认时区
	private String festival;//节日
	private String orderAddress;//订单列表的链接加公版参数
	private String mypublish_address;//发布
	private String publish_business_id;//发布商品--业务对应的ID
	private String customer_phone1;//购物车界面的客服
	private String customer_hx1;//购物车界面的环信号
	private String click_show;//首页竖滚动的通用配置
	private String slide_show_time;//新闻详情和audio详情的滚动配置
	private String shop_set_url;//设置的链接
	private String paper_padfree;//更新成专用的新的url
	private String read_news_show;//新闻列表页和最新列表页点击单独控制
	private String googlead_clicklink;//谷歌广告配置
	//业务单独抽离出来配置的视频详情链接
	private String video_detail;

	/**
	 * 不同手机字段显示KEY值不相同__关于点分类图标--KEY值
	 */
	private String list_google_phone_code;
	/**
	 * 不同手机字段显示KEY值不相同__关于点分类图标--小标签
	 */
	private String list_google_phone_position;
	/**
	 * 业务单独抽离出来配置的业务详情
	 */
	private String business_detail ;
	/**
	 * 业务单独抽离出来配置的业务展示列表
	 */
	private String business_list ;
	/**
	 * 业务单独抽离出来配置的业务详情Model
	 */
	private String business_detail_model ;

	/**
	 * 业务单独抽离出来配置的视频详情
	 */
	private String video_detail_ipad ;
	/**
	 * iPad业务单独抽离出来配置的业务详情
	 */
	private String business_detail_ipad ;
	/**
	 * iPad业务单独抽离出来配置的业务展示列表
	 */
	private String business_list_ipad ;
	/**
	 * iPad业务单独抽离出来配置的业务详情Model
	 */
	private String business_detail_model_ipad ;
	/**
	 * webView类型的窗口模式
	 */
	private String webmode ;

	/**
	 * Text, not a number: Integer.parseInt("3") yields 3, but a null or empty value makes it throw
	 * NumberFormatException, so readers need a fallback.
	 */
	private String load_shop;//加载购物车次数

	/**
	 * Also text; a reader wanting milliseconds must parse and multiply, for example "30" gives 30
	 * * 1000 = 30000.
	 */
	private String autolive;//自动刷新直播间气泡（秒）
	private String exchange_url;//兑换记录url链接
	/**
	 * Null until setJs_power runs; its element type is the nested JsPowerBean at the end of this
	 * class.
	 */
	private List<JsPowerBean> js_power; //用户权限列表
	private String shop_config_url;//商城配置链接

	/**
	 * The position and code fields are set independently, so one can be present while the other is
	 * null.
	 */
	public String getList_google_phone_position() {
		return list_google_phone_position;
	}

	public void setList_google_phone_position(String list_google_phone_position) {
		this.list_google_phone_position = list_google_phone_position;
	}

	public String getList_google_phone_code() {
		return list_google_phone_code;
	}

	public void setList_google_phone_code(String list_google_phone_code) {
		this.list_google_phone_code = list_google_phone_code;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLunar_time() {
		return lunar_time;
	}

	public void setLunar_time(String lunar_time) {
		this.lunar_time = lunar_time;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getFestival() {
		return festival;
	}

	public void setFestival(String festival) {
		this.festival = festival;
	}

	public String getOrderAddress() {
		return orderAddress;
	}

	public void setOrderAddress(String orderAddress) {
		this.orderAddress = orderAddress;
	}

	public String getMypublish_address() {
		return mypublish_address;
	}

	public void setMypublish_address(String mypublish_address) {
		this.mypublish_address = mypublish_address;
	}

	public String getPublish_business_id() {
		return publish_business_id;
	}

	public void setPublish_business_id(String publish_business_id) {
		this.publish_business_id = publish_business_id;
	}

	public String getCustomer_phone1() {
		return customer_phone1;
	}

	public void setCustomer_phone1(String customer_phone1) {
		this.customer_phone1 = customer_phone1;
	}

	public String getCustomer_hx1() {
		return customer_hx1;
	}

	public void setCustomer_hx1(String customer_hx1) {
		this.customer_hx1 = customer_hx1;
	}

	public String getClick_show() {
		return click_show;
	}

	public void setClick_show(String click_show) {
		this.click_show = click_show;
	}

	public String getSlide_show_time() {
		return slide_show_time;
	}

	public void setSlide_show_time(String slide_show_time) {
		this.slide_show_time = slide_show_time;
	}

	public String getShop_set_url() {
		return shop_set_url;
	}

	public void setShop_set_url(String shop_set_url) {
		this.shop_set_url = shop_set_url;
	}

	public String getPaper_padfree() {
		return paper_padfree;
	}

	public void setPaper_padfree(String paper_padfree) {
		this.paper_padfree = paper_padfree;
	}

	public String getRead_news_show() {
		return read_news_show;
	}

	public void setRead_news_show(String read_news_show) {
		this.read_news_show = read_news_show;
	}

	public String getGooglead_clicklink() {
		return googlead_clicklink;
	}

	public void setGooglead_clicklink(String googlead_clicklink) {
		this.googlead_clicklink = googlead_clicklink;
	}

	public String getVideo_detail() {
		return video_detail;
	}

	public void setVideo_detail(String video_detail) {
		this.video_detail = video_detail;
	}

	/**
	 * This phone value and business_detail_ipad are separate fields, so an unset iPad value reads
	 * null even when this one is set.
	 */
	public String getBusiness_detail() {
		return business_detail;
	}

	public void setBusiness_detail(String business_detail) {
		this.business_detail = business_detail;
	}

	public String getBusiness_list() {
		return business_list;
	}

	public void setBusiness_list(String business_list) {
		this.business_list = business_list;
	}

	public String getBusiness_detail_model() {
		return business_detail_model;
	}

	public void setBusiness_detail_model(String business_detail_model) {
		this.business_detail_model = business_detail_model;
	}

	/**
	 * Read separately from getVideo_detail with no fallback, so code choosing between phone and
	 * iPad must call the right getter itself.
	 */
	public String getVideo_detail_ipad() {
		return video_detail_ipad;
	}

	public void setVideo_detail_ipad(String video_detail_ipad) {
		this.video_detail_ipad = video_detail_ipad;
	}

	public String getBusiness_detail_ipad() {
		return business_detail_ipad;
	}

	public void setBusiness_detail_ipad(String business_detail_ipad) {
		this.business_detail_ipad = business_detail_ipad;
	}

	public String getBusiness_list_ipad() {
		return business_list_ipad;
	}

	public void setBusiness_list_ipad(String business_list_ipad) {
		this.business_list_ipad = business_list_ipad;
	}

	public String getBusiness_detail_model_ipad() {
		return business_detail_model_ipad;
	}

	public void setBusiness_detail_model_ipad(String business_detail_model_ipad) {
		this.business_detail_model_ipad = business_detail_model_ipad;
	}

	/**
	 * Returned as stored text; this class does not map it to any mode value.
	 */
	public String getWebmode() {
		return webmode;
	}

	public void setWebmode(String webmode) {
		this.webmode = webmode;
	}

	public String getAutolive() {
		return autolive;
	}

	public void setAutolive(String autolive) {
		this.autolive = autolive;
	}

	public String getExchange_url() {
		return exchange_url;
	}

	public void setExchange_url(String exchange_url) {
		this.exchange_url = exchange_url;
	}

	public String getLoad_shop() {
		return load_shop;
	}

	public void setLoad_shop(String load_shop) {
		this.load_shop = load_shop;
	}

	/**
	 * Separate from shop_set_url; the two links are stored and read independently.
	 */
	public String getShop_config_url() {
		return shop_config_url;
	}

	public void setShop_config_url(String shop_config_url) {
		this.shop_config_url = shop_config_url;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this model.
	 */
	public List<JsPowerBean> getJs_power() {
		return js_power;
	}

	/**
	 * Keeps the reference passed in, so later changes to that list by the caller show through
	 * getJs_power.
	 */
	public void setJs_power(List<JsPowerBean> js_power) {
		this.js_power = js_power;
	}

	/**
	 * 用户权限项：起始链接、角色、权限
	 */
	public static class JsPowerBean {
		/**
		 * The three entry fields are plain strings with no checks, so an entry may hold any mix of
		 * null and set values.
		 */
		private String starturl;
		private String role;
		private String power;

		/**
		 * Accessors only store and return; matching starturl, role or power against anything is
		 * left to the code that reads the list.
		 */
		public String getStarturl() {
			return starturl;
		}

		public void setStarturl(String starturl) {
			this.starturl = starturl;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public String getPower() {
			return power;
		}

		public void setPower(String power) {
			this.power = power;
		}
	}
}
