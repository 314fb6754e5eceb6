/*
 * Holds one user account as an ORMLite-mapped row. getDataFromJsonObject fills it from the
 * server's login or registration JSON, and afterBindingPhone stores a given user as the current
 * one, hands it to the application context and then moves its id to the front of the user sort
 * list, calling syncExecute on each service in turn.
 */
package com.mivetia.bratania.core.mode.user;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.BaseModel;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSSaveToCurrent;
import com.mivetia.bratania.core.mode.user.api.biz.UserSortListBSAddAtFirst;

import org.json.JSONObject;

@DatabaseTable(tableName = "hsq_user")
public class User extends BaseModel {

	/**
	 * Login platform codes are Strings, matching the String type of loginPlatform; nothing in this
	 * class reads them.
	 */
	public static final String PLATFORM_FACEBOOK = "1";
	public static final String PLATFORM_TWITTER = "2";
	public static final String PLATFORM_QQ = "3";
	public static final String PLATFORM_SINA = "4";
	public static final String PLATFORM_WECHAT = "5";
	public static final String PLATFORM_LINE = "6";
	public static final String PLATFORM_GOOGLE = "7";

	/**
	 * Persisted text set only through setUserToString; getDataFromJsonObject never fills it.
	 */
	@DatabaseField(columnName = "user_string")
	private String userToString;

	@DatabaseField(columnName = "username")
	private String userName; // 用户名、邮箱别名

	@DatabaseField(columnName = "token")
	private String token; // 用户登录或者注册成功后由后台返回的token

	@DatabaseField(columnName = "server_id")
	private String serverId;// 用户注册或者登录成功后由后台返回的userid

	@DatabaseField(columnName = "second_name")
	private String secondName; // 用户昵称

	@DatabaseField(columnName = "head_small_url")
	private String imagesmallUrl;

	@DatabaseField(columnName = "head_middle_url")
	private String imagemiddleUrl;

	@DatabaseField(columnName = "head_big_url")
	private String imagebigUrl;

	@DatabaseField(columnName = "user_pwd")
	private String password;

	@DatabaseField(columnName = "remember_password")
	private boolean rememberPassword;

	@DatabaseField(columnName = "im_pwd")
	private String IMPassword; // 即时通讯密码

	/**
	 * -1 means no type set; getDataFromJsonObject never assigns it, so it stays -1 unless
	 * setUserType is called.
	 */
	@DatabaseField(columnName = "user_type")
	private int userType = -1; // 用户类型

	@DatabaseField(columnName = "country_code")
	private String countryCode;

	@DatabaseField(columnName = "country_name")
	private String countryName;

	@DatabaseField(columnName = "login_platform")
	private String loginPlatform;

	@DatabaseField(columnName = "open_id")
	private String openId;

	@DatabaseField(columnName = "is_media")
	private boolean isMedia;

	@DatabaseField(columnName = "is_person")
	private boolean isPerson;

	@DatabaseField(columnName = "business_id")
	private String businessId;

	@DatabaseField(columnName = "welcome_text")
	private String welcomeText;

	private String validateCode;

	/**
	 * Also not persisted, so it reads back as false from the table.
	 */
	private boolean isDelete = false;

	@DatabaseField(columnName = "is_public")
	private boolean isPublic;

	@DatabaseField(columnName = "is_validation")
	private String isValidation;

	public boolean isPublic() {
		return isPublic;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public String getIsValidation() {
		return isValidation;
	}

	public void setIsValidation(String isValidation) {
		this.isValidation = isValidation;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getWelcomeText() {
		return welcomeText;
	}

	public void setWelcomeText(String welcomeText) {
		this.welcomeText = welcomeText;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * Only userType 2 counts as a business account; any other value, including the default -1,
	 * gives false.
	 */
	public boolean isBusinessAccount() {
		if (userType == 2) {
			return true;
		}
		return false;
	}

	public boolean isMedia() {
		return isMedia;
	}

	public void setMedia(boolean isMedia) {
		this.isMedia = isMedia;
	}

	public boolean isPerson() {
		return isPerson;
	}

	public void setPerson(boolean isPerson) {
		this.isPerson = isPerson;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getImagesmallUrl() {
		return imagesmallUrl;
	}

	public void setImagesmallUrl(String imagesmallUrl) {
		this.imagesmallUrl = imagesmallUrl;
	}

	public String getImagemiddleUrl() {
		return imagemiddleUrl;
	}

	public void setImagemiddleUrl(String imagemiddleUrl) {
		this.imagemiddleUrl = imagemiddleUrl;
	}

	public String getImagebigUrl() {
		return imagebigUrl;
	}

	public void setImagebigUrl(String imagebigUrl) {
		this.imagebigUrl = imagebigUrl;
	}

	public boolean isRememberPassword() {
		return rememberPassword;
	}

	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

	public String getIMPassword() {
		return IMPassword;
	}

	public void setIMPassword(String impassword) {
		this.IMPassword = impassword;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getLoginPlatform() {
		return loginPlatform;
	}

	public void setLoginPlatform(String loginPlatform) {
		this.loginPlatform = loginPlatform;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	@Override
	public String toString() {
		// A non-null password or IM password prints as '******' and a null one as null, so these
		// two values never appear in the text.
		return "User{" +
				"userToString='" + userToString + '\'' +
				", userName='" + userName + '\'' +
				", token='" + token + '\'' +
				", serverId='" + serverId + '\'' +
				", secondName='" + secondName + '\'' +
				", imagesmallUrl='" + imagesmallUrl + '\'' +
				", imagemiddleUrl='" + imagemiddleUrl + '\'' +
				", imagebigUrl='" + imagebigUrl + '\'' +
				", password=" + (password != null ? "'******'" : null) +
				", rememberPassword=" + rememberPassword +
				", IMPassword=" + (IMPassword != null ? "'******'" : null) +
				", userType=" + userType +
				", countryName='" + countryName + '\'' +
				", countryCode='" + countryCode + '\'' +
				", loginPlatform='" + loginPlatform + '\'' +
				", openId='" + openId + '\'' +
				", isMedia=" + isMedia +
				", isPerson=" + isPerson +
				", businessId='" + businessId + '\'' +
				", welcomeText='" + welcomeText + '\'' +
				", validateCode='" + validateCode + '\'' +
				", isDelete=" + isDelete +
				", isPublic=" + isPublic +
				", isValidation='" + isValidation + '\'' +
				'}';
	}

	/**
	 * 根据服务器返回的json数据，填充本地的User对象的serverId、userName等属性
	 *
	 * @param jsonUserInfo 服务器返回的包含useInfo信息的jsonobject
	 */
	public void getDataFromJsonObject(JSONObject jsonUserInfo) {
		// A null argument leaves every field as it was.
		if (jsonUserInfo == null) {
			return;
		}
		// optString returns an empty string for a missing key, so an absent value overwrites any
		// earlier one with "" instead of keeping it; "uid" becomes serverId and "pass" the IM
		// password.
		setServerId(jsonUserInfo.optString("uid"));
		setToken(jsonUserInfo.optString("token"));
		setIMPassword(jsonUserInfo.optString("pass"));
		setUserName(jsonUserInfo.optString("username"));
		setSecondName(jsonUserInfo.optString("nickname"));
		// The one "photo" URL fills all three avatar sizes, so the small, middle and big getters
		// return the same string afterwards.
		setImagesmallUrl(jsonUserInfo.optString("photo"));
		setImagemiddleUrl(jsonUserInfo.optString("photo"));
		setImagebigUrl(jsonUserInfo.optString("photo"));
		setIsValidation(jsonUserInfo.optString("is_validation"));
		setCountryCode(jsonUserInfo.optString("countrycode"));

		// Each flag is only ever turned on: a value of exactly 1 sets it, while 0, any other
		// number or a missing key (optInt gives 0) leaves it unchanged, so a flag already true
		// stays true.
		if (jsonUserInfo.optInt("is_media") == 1) {
			this.setMedia(true);
		}
		if (jsonUserInfo.optInt("is_person") == 1) {
			setPerson(true);
		}
		if (jsonUserInfo.optInt("is_public") == 1) {
			this.setIsPublic(true);
		}

		// businessinfo is optional; when present its businessid fills businessId, and a
		// businessName key replaces the nickname set above, e.g. nickname "nick" with businessName
		// "shop" leaves secondName as "shop".
		JSONObject businessInfo = jsonUserInfo.optJSONObject("businessinfo");
		if (businessInfo != null) {
			setBusinessId(businessInfo.optString("businessid"));

			// has() tests presence, not content, so even an empty businessName replaces the
			// nickname.
			if (businessInfo.has("businessName")) {
				setSecondName(businessInfo.optString("businessName"));
			}
		}
	}
	


	/**
	 * Works on userBase, not on this object. If any step throws, the later steps do not run and
	 * the exception reaches the caller, so a failed save leaves the application's current user
	 * unchanged.
	 */
	public void afterBindingPhone(Context context, User userBase) throws Exception {
		UserBSSaveToCurrent userBSSaveToCurrent = new UserBSSaveToCurrent(context);
		userBSSaveToCurrent.setUser(userBase);
		Boolean isSave = (Boolean) userBSSaveToCurrent.syncExecute();
		NMApplicationContext.getInstance().setCurrentUser(userBase);

		UserSortListBSAddAtFirst addAtFirst = new UserSortListBSAddAtFirst(context);
		// The sort list gets userBase's serverId, which getDataFromJsonObject fills from "uid".
		addAtFirst.setUserId(userBase.getServerId());
		addAtFirst.syncExecute();
	}
	
	public String getUserToString() {
		return userToString;
	}

	public void setUserToString(String userToString) {
		this.userToString = userToString;
	}

}
