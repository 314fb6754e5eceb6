/*
 * Holds one menu entry, persisted by ORMLite in the "hsq_app" table through its @DatabaseField
 * members and built from a server JSON object by parseFromJSONObject. Entries link into a tree:
 * parentId names a parent and childrenList holds children, but the parser fills only parentId, so
 * callers assemble the child lists. Fields without @DatabaseField (the two category settings,
 * childrenList and isAdded) are not stored in the table and live only in memory. Two entries count
 * as equal when their appId strings match.
 */
package com.mivetia.bratania.core.mode.app;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.mode.BaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 菜单项数据承载类
 */
@DatabaseTable(tableName = "hsq_app")
public class AppItem extends BaseModel {

	/**
	 * Fixes the serialization identity of the class so stored serialized forms keep matching as
	 * long as this value is unchanged.
	 */
	private static final long serialVersionUID = -1468359149396584796L;

	/**
	 * The node, add-type, app-type and similar codes below are strings, matching the String fields
	 * parsed from JSON; the permission codes are ints.
	 */
	public static final String NODE_TYPE_SORT = "1";
	public static final String NODE_TYPE_APP = "2";
    
	public static final int HAVE_PERMISSION = 1;
    public static final int NO_PERMISSION = 0;

	public static final String ADD_TYPE_FORCE = "3";
	public static final String ADD_TYPE_SYSTEM = "1";
	public static final String ADD_TYPE_CUSTOM = "2";
	public static final String ADD_TYPE_NORMAL = "4";
	/**
	 * Evaluates to "2147483647", the largest int written as a string.
	 */
	public static final String ADD_TYPE_CHANNEL = String.valueOf(Integer.MAX_VALUE);
  
	/**
	 * The app-type codes skip "3" and "9".
	 */
	public static final String APP_TYPE_PUBLICATION = "1";
	public static final String APP_TYPE_WEIBO = "2";
	public static final String APP_TYPE_YELLOW_PAGE = "4";
	public static final String APP_TYPE_URL = "5";
	public static final String APP_TYPE_BUSINESS_WEIBO = "6";
	public static final String APP_TYPE_NEWS = "7";
	public static final String APP_TYPE_CAPTION = "8";
	public static final String APP_TYPE_MOVEMENT = "10";
	public static final String APP_TYPE_SUBSCRIBE = "11";
	public static final String APP_TYPE_PUBLICATIONS = "12";
	public static final String APP_TYPE_CHATROOM = "13";
	public static final String APP_TYPE_WEIBO_HOME = "14";
	public static final String APP_TYPE_QUESTIONS_ANSWERS = "15";//问答
	public static final String APP_TYPE_SUBSCRIBE_TALENT = "16";//订阅人才



	/**
	 * These publication codes reuse "1" and "2", which the business-weibo group below also uses,
	 * so a code alone does not tell which group it belongs to.
	 */
	public static final String EXPAND_PARAM_PUBLICATION_SINGLE = "1";
	public static final String EXPAND_PARAM_PUBLICATION_MULTI = "2";

	public static final String EXPAND_PARAM_WEIBO_WATERFALL = "3";
	public static final String EXPAND_PARAM_WEIBO_LIST = "4";
	public static final String EXPAND_PARAM_WEIBO_WATERFALL_DETAIL = "5";
	public static final String EXPAND_PARAM_WEIBO_LIST_DETAIL = "6";

	public static final String EXPAND_PARAM_BUSINESS_WEI_BO_LIST = "1";
	public static final String EXPAND_PARAM_BUSINESS_WEI_BO_IMAGE = "2";
	public static final String EXPAND_PARAM_BUSINESS_WEI_BO_WATERFALL = "3";
	public static final String EXPAND_PARAM_BUSINESS_WEI_BO_IRREGULAR_WATERFALL = "4";
	public static final String EXPAND_PARAM_BUSINESS_WEI_BO_DYNAMIC_STYLE = "5";//人脉动态
	public static final String EXPAND_PARAM_BUSINESS_WEI_BO_MOVEMENT_WATERFALL = "6";
	public static final String EXPAND_PARAM_BUSINESS_WEI_BO_CIRCUSEE = "7";

	/**
	 * String codes kept in searchType.
	 */
	public static final String SEARCH_TYPE_BUSINESS_WEI_BO_A = "1";
	public static final String SEARCH_TYPE_BUSINESS_WEI_BO_B = "2";
	public static final String SEARCH_TYPE_BUSINESS_WEI_BO_C = "3";

	/**
	 * Note the inverted values: "0" is the move code and "1" the no-move code; isMove holds one of
	 * these strings as parsed.
	 */
	public static final String APP_MOVE = "0";
	public static final String APP_NO_MOVE = "1";


	/**
	 * Stored in the "image_quality" column and filled from the JSON key "hd_quality"; the field
	 * name starts with a capital letter, unlike the others.
	 */
	@DatabaseField(columnName = "image_quality")
	private int ImageQuality;

	@DatabaseField(columnName = "app_id")
	private String appId;
	@DatabaseField(columnName = "app_name")
	private String appName;
	@DatabaseField(columnName = "node_type")
	private String nodeType;
	@DatabaseField(columnName = "app_type")
	private String appType;
	@DatabaseField(columnName = "app_value")
	private String appValue; // url|scheme
	@DatabaseField(columnName = "app_detail")
	private String appDetail;
	@DatabaseField(columnName = "icon")
	private String icon;
	/**
	 * 添加方式，1-系统默认增加菜单，2-用户自定义增加菜单
	 */
	@DatabaseField(columnName = "add_type")
	private String addType;
	@DatabaseField(columnName = "parent_id")
	private String parentId;
	/**
	 * Stored in "app_position" but not set by the parser, so a parsed item starts at 0.
	 */
	@DatabaseField(columnName = "app_position")
	private int position;

	/**
	 * Not set by the parser; a new item starts as false.
	 */
	@DatabaseField(columnName = "is_delete")
	private boolean isDelete;
	@DatabaseField(columnName = "expend_param")
	private String expendParam;
	/**
	 * Persisted in "user_server_id" but never set by parseFromJSONObject; only setUserServerId
	 * fills it.
	 */
	@DatabaseField(columnName = "user_server_id")
	private String userServerId;
	/**
	 * Filled by the parser from the JSON key "appbanner".
	 */
	@DatabaseField(columnName = "banner")
	private String banner;

	// 详情页的类ID
	@DatabaseField(columnName = "ref_id")
	private String refId;
	//'-1'原页面，'0'内置浏览器，'1'外置浏览器
	@DatabaseField(columnName = "show_type")
	private int webMode;
	@DatabaseField(columnName = "web_style")
	private String webStyle;
	@DatabaseField(columnName = "top_title")
	private String topTitle;
	@DatabaseField(columnName = "top_img")
	private String topImg;
	@DatabaseField(columnName = "top_url")
	private String topUrl;
	@DatabaseField(columnName = "action_type")
	private String actionType;

	//Weibo菜单 搜索排行的链接
	@DatabaseField(columnName = "weibo_search_order_url")
	private String searchOrderUrl;

	//微博主页搜索标签类型A/B/C
	@DatabaseField(columnName = "search_type")
	private String searchType;
	/**
	 * Filled from "app_js"; shouldStopJs tests this value.
	 */
	@DatabaseField(columnName = "js_level")
	private int supportJsLevel;
	/**
	 * Filled from "has_priview"; a missing key gives 0.
	 */
	@DatabaseField(columnName = "priview")
	private int priview;
	@DatabaseField(columnName = "login_prompt")
	private String loginPrompt;
	@DatabaseField(columnName = "ismove")
	private String isMove;

	private int categoryOpentype;
	private String categoryParam;

	/**
	 * Starts empty rather than null, so callers can add children at once; setChildrenList replaces
	 * the list reference.
	 */
	private ArrayList<AppItem> childrenList = new ArrayList<AppItem>();
	/**
	 * Memory-only flag, false for every new or loaded item until setAdded changes it.
	 */
	private boolean isAdded = false;

	/**
	 * 从JSONObject中解析并填充AppItem
	 */
	public static AppItem parseFromJSONObject(JSONObject typeObj) {
		// Returns null for a null object instead of throwing. Missing string keys become ""
		// through optString and missing int keys become 0 through optInt, so a field of a parsed
		// item is never null.
		if(typeObj == null) {
		    return null;
		}
		// 封装数据
		AppItem appItem = new AppItem();
		// The JSON keys are lower-case run-together names that differ from the column names, e.g.
		// "appid" feeds appId stored in "app_id", and "map_is_view" feeds actionType.
		String appId = typeObj.optString("appid");
		String appName = typeObj.optString("appname");
		String nodeType = typeObj.optString("nodetype");
		String appType = typeObj.optString("apptype");
		String actionType = typeObj.optString("map_is_view");
        int supportJsLevel = typeObj.optInt("app_js");
		String searchOrderUrl = typeObj.optString("app_searchorder_url");
		String searchType = typeObj.optString("search_type");

        appItem.setAppId(appId);
		appItem.setAppName(appName);
		appItem.setNodeType(nodeType);
		appItem.setAppType(appType);
		appItem.setActionType(actionType);
		appItem.setSupportJsLevel(supportJsLevel);
        appItem.setSearchOrderUrl(searchOrderUrl);
		appItem.setSearchType(searchType);
		String appValue = typeObj.optString("appvalue");
		String appDetail = typeObj.optString("appdetail");

		String expendParam = typeObj.optString("expendparam");

		String parentId = typeObj.optString("parentid");

		String icon = typeObj.optString("icon");

		String addType = typeObj.optString("addtype");

		// The "appbanner" value is held in a local named userServerId but is stored as banner
		// below.
		String userServerId = typeObj.optString("appbanner");

		int imageQuality = typeObj.optInt("hd_quality");

		String refId = typeObj.optString("refid");
		/**
		 * 各个模块的webMode
		 * '-1'原页面，'0'内置浏览器，'1'外置浏览器
		 */
		int webMode = typeObj.optInt("show_type");
		String webStyle = typeObj.optString("show_content");

		String topUrl = typeObj.optString("top_url");


		String topTitle = typeObj.optString("top_title");


		String topImg = typeObj.optString("top_img");
		int priview = typeObj.optInt("has_priview");
		String loginPrompt = typeObj.optString("login_prompt");

		String isMove = typeObj.optString("ismove");



		appItem.setAppValue(appValue);
		appItem.setAppDetail(appDetail);
		appItem.setExpendParam(expendParam);
		appItem.setParentId(parentId);
		appItem.setIcon(icon);
		appItem.setAddType(addType);
		// Sets banner, not userServerId, from the "appbanner" value.
		appItem.setBanner(userServerId);
		appItem.setImageQuality(imageQuality);
		appItem.setRefId(refId);
		appItem.setWebMode(webMode);
		appItem.setWebStyle(webStyle);
		appItem.setTopUrl(topUrl);
		appItem.setTopTitle(topTitle);
		appItem.setTopImg(topImg);
		appItem.setPriview(priview);
		appItem.setLoginPrompt(loginPrompt);
		appItem.setIsMove(isMove);
		// Fields with no JSON key here (position, isDelete, userServerId, the two category
		// settings, childrenList, isAdded) keep their defaults.
		return appItem;
	}

	public String getLoginPrompt() {
		return loginPrompt;
	}

	public void setLoginPrompt(String loginPrompt) {
		this.loginPrompt = loginPrompt;
	}

	public int getSupportJsLevel() {
		return supportJsLevel;
	}

	public void setSupportJsLevel(int supportJsLevel) {
		this.supportJsLevel = supportJsLevel;
	}

	/**
	 * True for any level above zero; 0, which a missing "app_js" gives, and negative levels return
	 * false.
	 */
	public boolean shouldStopJs() {
		return supportJsLevel > 0;
	}

	public int getPriview() {
		return priview;
	}

	public void setPriview(int priview) {
		this.priview = priview;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppValue() {
		return appValue;
	}

	public void setAppValue(String appValue) {
		this.appValue = appValue;
	}

	public String getAppDetail() {
		return appDetail;
	}

	public void setAppDetail(String appDetail) {
		this.appDetail = appDetail;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSearchOrderUrl() {
		return searchOrderUrl;
	}

	public void setSearchOrderUrl(String searchOrderUrl) {
		this.searchOrderUrl = searchOrderUrl;
	}

	/**
	 * Maps null to "" so callers can compare or concatenate without a null check; an item loaded
	 * with a null column is the usual source of null here.
	 */
	public String getSearchType() {
		return searchType == null ? "" : searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public int getWebMode() {
		return webMode;
	}

	public void setWebMode(int webMode) {
		this.webMode = webMode;
	}

	public String getWebStyle() {
		return webStyle;
	}

	public void setWebStyle(String webStyle) {
		this.webStyle = webStyle;
	}

	public String getAddType() {
		return addType;
	}

	public void setAddType(String addType) {
		this.addType = addType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Returns the live list, so changes made by the caller alter this item's children.
	 */
	public ArrayList<AppItem> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(ArrayList<AppItem> childrenList) {
		this.childrenList = childrenList;
	}

	public String getIsMove() {
		return isMove;
	}

	public void setIsMove(String isMove) {
		this.isMove = isMove;
	}

	public boolean isAdded() {
		return isAdded;
	}

	public void setAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public String getExpendParam() {
	    return expendParam;
    }

	public void setExpendParam(String expendParam) {
	    this.expendParam = expendParam;
    }

    public String getUserServerId() {
        return userServerId;
    }

    public void setUserServerId(String userServerId) {
        this.userServerId = userServerId;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getCategoryOpentype() {
        return categoryOpentype;
    }

    public void setCategoryOpentype(int categoryOpentype) {
        this.categoryOpentype = categoryOpentype;
    }

    public String getCategoryParam() {
        return categoryParam;
    }

    public void setCategoryParam(String categoryParam) {
        this.categoryParam = categoryParam;
    }

    public String getTopUrl() {
		return topUrl;
	}

	public void setTopUrl(String topUrl) {
		this.topUrl = topUrl;
	}

	public String getTopTitle() {
		return topTitle;
	}

	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}

	public String getTopImg() {
		return topImg;
	}

	public void setTopImg(String topImg) {
		this.topImg = topImg;
	}

	/**
	 * Compares by appId only; every other field is ignored, so two entries with the same appId but
	 * different names are equal.
	 */
	@Override
	public boolean equals(Object o) {
		// The null test is already covered by instanceof, which is false for null.
		if(o==null || !(o instanceof AppItem)){
			return false;
		}
		AppItem appItem = (AppItem) o;
		// Uses the other item's appId as the receiver; when that appId is null the result is
		// false, so items without an appId never compare equal.
		return appItem.getAppId() != null && appItem.getAppId().equals(this.appId);
	}

    /**
     * Lists most fields but leaves out priview, loginPrompt and isMove; childrenList is printed
     * through each child's own toString, so deep trees produce long text.
     */
    @Override
    public String toString() {
        return "AppItem{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", nodeType='" + nodeType + '\'' +
                ", appType='" + appType + '\'' +
                ", appValue='" + appValue + '\'' +
                ", appDetail='" + appDetail + '\'' +
                ", icon='" + icon + '\'' +
                ", addType='" + addType + '\'' +
                ", parentId='" + parentId + '\'' +
                ", position=" + position +
                ", isDelete=" + isDelete +
                ", expendParam='" + expendParam + '\'' +
                ", userServerId='" + userServerId + '\'' +
                ", banner='" + banner + '\'' +
                ", ImageQuality=" + ImageQuality +
                ", refId='" + refId + '\'' +
                ", webMode=" + webMode +
                ", webStyle='" + webStyle + '\'' +
                ", topTitle='" + topTitle + '\'' +
                ", topImg='" + topImg + '\'' +
                ", topUrl='" + topUrl + '\'' +
                ", actionType='" + actionType + '\'' +
                ", searchOrderUrl='" + searchOrderUrl + '\'' +
                ", searchType='" + searchType + '\'' +
                ", supportJsLevel=" + supportJsLevel +
                ", categoryOpentype=" + categoryOpentype +
                ", categoryParam='" + categoryParam + '\'' +
                ", childrenList=" + childrenList +
                ", isAdded=" + isAdded +
                '}';
    }

    /**
     * Reads the same value that parseFromJSONObject takes from "hd_quality"; a missing key leaves
     * it at 0.
     */
    public int getImageQuality() {
        return ImageQuality;
    }

    public void setImageQuality(int imageQuality) {
        ImageQuality = imageQuality;
    }
}
