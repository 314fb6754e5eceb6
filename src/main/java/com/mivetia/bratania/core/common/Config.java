/*
 * Loads the app's raw "config" properties resource at startup and copies its values into public
 * static fields that the rest of the program reads: a log level, a base API server, endpoint URLs
 * built as base plus a relative path, and cache folders under the app's files directory. init must
 * run before any field or getUrlByMenu is used, because until then those fields are null. The base
 * server depends on the log level: debug or all builds pick test or LAN keys by an index stored in
 * the private "config" SharedPreferences, while other builds read url_api_server. The same
 * preferences hold version strings that default to "0" and that cleanVersions resets. The paper
 * helpers build file paths from cache fields set by init.
 */
package com.mivetia.bratania.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.bratania.CheckCityInfoVersion;
import com.mivetia.bratania.core.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class Config {

	public final static String ACTION = "com.example.action.font";
	public static String ALL_PAGE;
	public static String HOME_MENU;
	public static String PATH_CACHE_SHOPPING;
	public static String URL_GET_SHOPPING_MENU;
	public static String URL_UNREAD_ORDER_COUNT;
	public static String URL_BINDING_PHONE;
	public static String IS_LIVE;
	public static String PAGE_ADDRESS_URL;
	public static String TERMINAL_TYPE;
	public static String PATH_TEMP;
	public static String URL_UPLOAD_AVATAR;
	public static String URL_UPDATE_NICK_NAME;
	public static String URL_WEIBO_CATEGORY_DETAL;
	public static String URL_WEIBO_ADD_FOUSE;
	public static String URL_WEIBO_REMOVE_FOUSE;
	public static String URL_GET_VIDEO_DETAIL;
	/**
	 * Relative path fragments that start with File.separator so they can be appended to a root
	 * directory; on Android STORE_PATH is "/NewWorld/line".
	 */
	public static String STORE_PATH = File.separator + "NewWorld"
			+ File.separator + "line";
	public static String PHOTO = File.separator + "photo";
	public static String DOWNLOAD = File.separator + "download";
	public static String VIDEO = File.separator + "video";
	public static String IMAGE = File.separator + "image";
	/**
	 * Set by init from the log_level property (mapping at the parse below); it decides which
	 * server keys init reads and what isPublicVersion returns, and it stays 0 until init runs.
	 */
	public static int LOG_LEVEL;
	public static final String APP_UCHANNELS = "UChannels";
	public static final String APP_BRATANIA = "bratania";
	public static String URL_PUBLISH_WEIBO_WITH_TEMP;

	public static String PATH_USER_SAVE_IMAGE;

	public static String ADD_ACTIVITY_DATA;

	/**
	 * Kept after init returns because getUrlByMenu reads the VideoPage key from it on every call.
	 */
	public static Properties props;

	/**
	 * URL_API_SERVER is the prefix for nearly every endpoint built in init, so it must be assigned
	 * before those concatenations; URL_API_SERVER_CORDOVA is either the VideoPage value or an
	 * environment-specific cordova URL, chosen by the advertising flag.
	 */
	public static String URL_API_SERVER_CORDOVA;
	public static String URL_API_SERVER;
	public static String URL_GET_RESOURCE;
	public static String URL_COLLECT_AUDIO_LIST;

	public static String CUR_APP_VERSION;
	public static String URL_ALBUM_PLAY_LIST;
	public static String URL_PLAYLIST_COVER;
	public static String URL_ADD_PLAY_LIST;
	public static String URL_AUDIO_ADD;
	public static String URL_UPDATE_CONTENT;
	public static String URL_UPDATE_COVER;
	public static String URL_UPDATE_APP_VERSION;
	public static String URL_FOLLOW_STATE;
	public static String URL_SET_USER_FOLLOW;
	public static String URL_ADD_COMMENT;
	public static String URL_NET_EASE_GET_NEWEST_COMMENT_LIST;
	public static String URL_DETAIL_RECOMMEND;
	public static String URL_AUDIO_DETAIL;
	public static String URL_AUDIO_DELETE;
	public static String URL_AUDIO_COMMENTS;
	public static String URL_LOADING_ADVERTISES;
	public static String URL_NET_EASE_GET_NEWS_ALBUMS;
	public static String URL_AUDIO_CONTENT;
	public static String URL_GET_CAPTION_DETIAL;
	public static String URL_WEIBO_ADD_FAVOR;
	public static String URL_WEIBO_REMOVE_FAVOR;
	public static String URL_ADD_FAVOR;
	public static String URL_SHARE;
	public static String URL_SHARE_STATISTICS;
	public static String URL_GET_INFO_DETAIL;
	public static String URL_GET_LIVE_RECOMMEND_GOODS;
	public static String URL_LIVE_DEFAULT_RECOMMEND_GOODS;
	public static String URL_LIVE_DELETE_GOODS;
	public static String URL_LIVE_CHECK_GOODS;
	public static String URL_LIVE_ADD_GOODS;
	public static String URL_REQUEST_SUPPORT;
	public static String URL_GET_SUPPORT_NUM;
	public static String URL_GET_LIVE_STATUS;
	public static String URL_GET_LIVE_PURVIEW;
	public static String URL_GET_LIVE_PHOTO;
	public static String URL_GET_VIDEO_PURVIEW;
	public static String URL_GET_HOME_RECOMMED;
	public static String LANGUAGE;
	public static String APP;
	public static String API_VERSION;
	public static String APP_VERSION;
	public static String URL_LOGIN_VALIADTECODE;
	public static String URL_RESET_PASSWORD;
	public static String URL_LOGIN_USER;
	public static String URL_LOGOFF_USER;
	public static String URL_USER_GET_VALIDATE_CODE;
	public static String URL_USER_INFOR;
	public static String URL_LOGIN_BY_SNS_ACCOUNT;
	public static String URL_THIRD_REGISTER;
	public static String URL_SET_NUMBER;
	public static String URL_GET_MERCHANT_INFO;
	public static String URL_GET_VIDEO_LIST;
	public static String URL_QUOTE_API_SERVER;

	public static String URL_PAPER_INFO;
	public static String URL_ALL_ANALYSIS;
	public static String URL_ACCESS_PERMISSION;
	public static String PATH_CACHE_IMAGES;
	public static String PATH_CACHE_AD;
	public static String H5_AD_ZIP_PATH;
	public static String H5_CORVER_AD_ZIP_PATH;
	public static String PATH_CACHE_PAPER;
	public static String PATH_CACHE_PAPER_INFOS;
	public static String PATH_CACHE_RULE;
	public static String PATH_CACHE_WEIBO;
	public static String PATH_SYSTEM_CACHE;

	/**
	 * Raw, untrimmed value of path_customer_saved_directory; in this class it is only used as the
	 * middle segment of PATH_USER_SAVE_IMAGE.
	 */
	public static String PATH_CUSTOMER_SAVED_DIRECTORY;

	public static String WEIBO_EDITOR_MEDIA_CACHE;

	// 生成保存所下载图片的文件夹
	public static String PATH_IMAGE_TEMP_PATH;

	// 页面地址
	public static String MAIN_HOME_PAGE;
	public static String USER_CENTER_PAGE;
	public static String SEARCH_PAGE;

	public static String LIST_ADFILE;
	public static String LIST_VIDEO;

	public static String URL_GET_LOCATION;
	public static String URL_GET_COUNTRIES;

	public static String SHARE_CACHE;
	public static String LINE_CHANNEL_ID;

	public static String CHANNEL;

	public static final String VIDEO_COMPRESSOR_APPLICATION_DIR_NAME = "VideoCompressor";

	/**
	 * Slashes on both ends let these names go directly between a root path and a file name.
	 */
	public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/BrataniaTemp/";

	public static final String VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR = "/BrataniaCompressedVideos/";
	public static String MEDIA_AUDIO_LIST;
	public static String MEDIA_AUDIO_LIVE_LIST;
	public static String URL_MEDIA_LIST;
	public static String URL_ADD_INTERESTIN;
	public static String URL_GET_USERINFO;
	public static String AUDIO_MENU;
	public static String AUDIO_RECOMMEND;
	public static String AUDIOLIVE_LIST;
	public static String GET_SOCIAL_CIRCLE_CONTENT;
	public static String QUERY_CIRCLE_COMMAND_DATAS;
	public static String GET_COMMAND_MEDID_LIST;

	public static String AUDIOLIVE_COLLECTION;
	public static String AUDIOLIVE_CANCEL_COLLECTION;
	public static String AUDIOLIVE_INTERACT;
	public static String QUERY_CONTENTS;
	public static String COMMENTS_GET;
	public static String AUDIOLIVE_LIKE;
	public static String COMMENT_LIKE;
	public static String URL_ADD_INTERACT;
	public static String URL_DELETE_COMMENT;
	public static String URL_ADD_VIDEO_SUBTITLE;
	public static String GET_LANGUAGES;
	public static String GET_SOCIAL_CIRCLE;
	public static String GET_CIRCLE_LIST;
	public static String URL_QRCODE_LOGIN;
	public static String GET_SUBTITLE_CORRECTS;
	public static String GET_SEARCH_USERS;
	public static String GET_SCOIAL_CIRCLE_LIST;
	public static String URL_LIST_LANGUAGES;
	public static String GET_THIRDURL_CONTENT;
	public static String GET_UPLOAD_ALBUM;
	public static String SOCIAL_CIRCLE_INVITE_USER;
	public static String GET_DELETE_ALBUM;
	public static String GET_EXIT_CIRCLE;
	public static String GET_SOCIAL_CIRCLE_USERLIST;
	public static String FOOLOW;
	public static String GET_SOCIAL_CIRCLE_SEND_CONTENT;
	public static String GET_SOCIAL_CIRCLE_DETAIL;
	public static String UPLOAD_FILE;
	public static String URL_SEND_JPUSHID;
	public static String URL_GET_STATION_URL;

	public static String URL_USER_REGISTER;
	public static String URL_ENROL_CHECKUSER;
	public static String BATCH_USERINFO_BYPHONES;
	public static String HISTORY_RECORD_PAGE;

	// 消息首页
	public static String GET_USER_PHOTO_BY_USERID;
	public static String GET_MESSAGE_UNREAD_COUNT;
	public static String GET_MESSAGE_List;
	public static String GET_MESSAGE_List_ALL;
	public static String SOCIAL_CIRCLE_MESSAGE_PROCESSING;
	public static String DEL_MESSAGE;
	public static String GET_FOLLOW_UNREAD_COUNT;
	public static String GET_USER_REMARKS;
	public static String GET_USER_DEVICE_ISONLINE;
	public static String GET_CONTENT_TOPIC_LIST;
	public static String GET_CONTENT_LIST_BYTOPIC;
	public static String GET_YOUTUBE_CONTENT;
	public static String GET_SOCIAL_CIRCLE_CONTENT_DETAIL;
	public static String GET_KEYWORD_LIST_ALL;
	public static String URL_GET_CHANNEL_AD;
	public static String GET_PAPER_CATEGORYS;
	public static String DISINCLINE_CONTENT;
	public static String BLACK_ADD;

	public static String MAIN_HOME_SUBSCRIPTION;
	public static String MAIN_HOME_SEARCH;

	public static String URL_GET_AD;
	public static String URL_ADD_VIDEO_BARRAGE;
	public static String URL_GET_VIDEO_BARRAGE_LIST;

	public static String URL_GET_NEWS_DETAIL;
	
	
	public static String URL_CAPTION_COMMENT_AMOUNT;
	
	public static String URL_COMMENT_AMOUNT;
	
	public static String URL_ADD_USER_INTER_ACT;
	/**
	 * Steps depend on their order: PATH_SYSTEM_CACHE before any cache folder, props before every
	 * property read, URL_API_SERVER before every endpoint, LANGUAGE before setLocale. Each key
	 * read through trim() must be present, because getProperty returns null for a missing key and
	 * trim on null throws NullPointerException, which ends init and leaves the later fields null.
	 * An IOException from loading the resource propagates to the caller.
	 */
	public static void init(Context context) throws IOException {// 加载属性
		try {
			PackageManager pm = context.getPackageManager();
			pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		FileUtils.createApplicationFolder();
		// The files directory is preferred; if getting it throws, the cache directory is used
		// instead, so PATH_SYSTEM_CACHE is set on both paths and every later cache folder hangs
		// below it, for example <files>/system/media/.
		try {
			PATH_SYSTEM_CACHE = context.getFilesDir().getAbsolutePath()
					+ "/system";
			Log.i("Use cache directory in app cache dir",
					PATH_SYSTEM_CACHE);
		} catch (Exception e) {
			PATH_SYSTEM_CACHE = context.getCacheDir().getPath() + "/system";
			LogUtil.info("Use cache directory in app cache dir "
					+ PATH_SYSTEM_CACHE);
		}
		// getIdentifier returns 0 when no raw resource named config exists, and openRawResource
		// then throws Resources.NotFoundException, so the resource must ship with the app.
		int resid = context.getResources().getIdentifier("config", "raw",
				context.getPackageName()); // 根据字符串config在R文件中获取资源ID
		InputStream inputstream = context.getResources().openRawResource(resid);

		// Properties.load reads the stream as ISO 8859-1 key=value lines.
		props = new Properties(); // 加载属性文件
		props.load(inputstream);
		// Trimming and lowercasing let a value such as " DEBUG " match; a missing log_level key
		// throws before any level is set.
		String logLevel = props.getProperty("log_level").trim().toLowerCase();
		// 1 = info, 2 = debug, 3 = error, 4 = all
		if (logLevel.equals("info")) {
			LOG_LEVEL = 1;
		} else if (logLevel.equals("debug")) {
			LOG_LEVEL = 2;
		} else if (logLevel.equals("error")) {
			LOG_LEVEL = 3;
		} else if (logLevel.equals("all")) {
			LOG_LEVEL = 4;
		} else {
			LOG_LEVEL = -1;
		}
		// Only debug (2) and all (4) let a stored index switch servers; info, error and
		// unrecognised levels take the else branch.
		if (LOG_LEVEL == 4 || LOG_LEVEL == 2) {
			// The index defaults to 1 when never saved, so a fresh debug install uses the
			// url_api_server_lan keys. For -1 or any value other than 0 and 1 nothing is assigned,
			// and both server fields keep their previous values.
			int url_api_server = getServerPathIndex(context);
			switch (url_api_server) {
			case -1:
				break;
			case 0:
				URL_API_SERVER = props.getProperty("url_api_server_test")
						.trim();
				String isHaveAdvertise = props.getProperty("advertising")
						.trim();
				// An advertising value of exactly "0" after trimming makes the cordova base the
				// VideoPage URL; any other value, such as "1" or "no", picks the environment's own
				// cordova key. The LAN and default branches apply the same rule.
				if (isHaveAdvertise.equals("0")) {
					URL_API_SERVER_CORDOVA = props.getProperty("VideoPage")
							.trim();
				} else {
					URL_API_SERVER_CORDOVA = props.getProperty(
							"url_api_server_test_cordova").trim();
				}
				break;
			case 1:
				URL_API_SERVER = props.getProperty("url_api_server_lan").trim();
				String isHaveAdvertise1 = props.getProperty("advertising")
						.trim();
				if (isHaveAdvertise1.equals("0")) {
					URL_API_SERVER_CORDOVA = props.getProperty("VideoPage")
							.trim();
				} else {
					URL_API_SERVER_CORDOVA = props.getProperty(
							"url_api_server_lan_cordova").trim();
				}
				break;
			}
		} else {
			// Builds that are not debug or all read url_api_server whatever index is stored.
			URL_API_SERVER = props.getProperty("url_api_server").trim();
			String isHaveAdvertise = props.getProperty("advertising").trim();
			if (isHaveAdvertise.equals("0")) {
				URL_API_SERVER_CORDOVA = props.getProperty("VideoPage").trim();
			} else {
				URL_API_SERVER_CORDOVA = props.getProperty(
						"url_api_server_cordova").trim();
			}

		}
		// channel, share and line_channelID are taken as plain values and are not prefixed with
		// the server base.
		CHANNEL = props.getProperty("channel").trim();
		URL_SHARE = props.getProperty("share").trim();

		// mkdirs also creates missing parents, which brings the system folder into being here; its
		// boolean result is ignored, so an existing folder and a failed create both pass silently.
		WEIBO_EDITOR_MEDIA_CACHE = PATH_SYSTEM_CACHE + "/media/";
		File f = new File(WEIBO_EDITOR_MEDIA_CACHE);
		f.mkdirs();

		// 生成保存所下载图片的文件夹
		PATH_IMAGE_TEMP_PATH = PATH_SYSTEM_CACHE + "/imageTemp/";
		// mkdir creates only the last segment, which works because the system folder was already
		// created by the media mkdirs call above.
		File file = new File(PATH_IMAGE_TEMP_PATH);
		file.mkdir();

		LINE_CHANNEL_ID = props.getProperty("line_channelID").trim();

		PATH_TEMP = PATH_SYSTEM_CACHE + "/temp/";
		File f1 = new File(PATH_TEMP);
		f1.mkdirs();

		// 生成保存所下载图片的文件夹
		PATH_IMAGE_TEMP_PATH = PATH_TEMP + "/imageTemp/";
		File file1 = new File(PATH_IMAGE_TEMP_PATH);
		// mkdir is enough here because PATH_TEMP was just created with mkdirs.
		file1.mkdir();

		H5_CORVER_AD_ZIP_PATH = PATH_SYSTEM_CACHE + "/corve_h5_ad/";
		File file10 = new File(H5_CORVER_AD_ZIP_PATH);
		file10.mkdirs();

		PATH_CACHE_SHOPPING = PATH_SYSTEM_CACHE + "/shopping/";
		File file2 = new File(PATH_CACHE_SHOPPING);
		file2.mkdirs();

		// LANGUAGE must be assigned before setLocale, which compares it against "zh_TW".
		LANGUAGE = props.getProperty("language").trim();
		setLocale(context);

		APP = props.getProperty("app").trim();
		API_VERSION = props.getProperty("api_version").trim();
		APP_VERSION = props.getProperty("app_version").trim();

		// URL_QUOTE_API_SERVER is a copy of the chosen base, so endpoints built from it point at
		// the same server as those built from URL_API_SERVER.
		URL_QUOTE_API_SERVER = URL_API_SERVER;
		URL_LOGIN_USER = URL_API_SERVER + props.getProperty("url_login_user").trim();
		URL_LOGOFF_USER = URL_API_SERVER + props.getProperty("logoff_user").trim();
		URL_LOGIN_VALIADTECODE = URL_API_SERVER + props.getProperty("validatecode_request_token").trim();
		URL_RESET_PASSWORD = URL_API_SERVER + props.getProperty("url_reset_password").trim();
		URL_UPDATE_NICK_NAME = URL_API_SERVER + props.getProperty("url_update_nick_name").trim();
		URL_UPLOAD_AVATAR = URL_API_SERVER + props.getProperty("url_upload_avatar").trim();

		URL_THIRD_REGISTER = URL_API_SERVER + props.getProperty("url_third_regist").trim();
		URL_SET_NUMBER = URL_API_SERVER + props.getProperty("url_set_number").trim();
		URL_GET_LOCATION = URL_API_SERVER + props.getProperty("url_get_location").trim();
		URL_GET_COUNTRIES = URL_API_SERVER + props.getProperty("url_get_contries").trim();
		URL_LOGIN_BY_SNS_ACCOUNT = URL_API_SERVER + props.getProperty("url_login_by_sns").trim();
		URL_USER_INFOR = URL_API_SERVER + props.getProperty("url_user_infor").trim();
		URL_USER_GET_VALIDATE_CODE = URL_API_SERVER + props.getProperty("url_get_validatecode").trim();
		URL_GET_MERCHANT_INFO = URL_API_SERVER + props.getProperty("url_get_merchant_info").trim();
		URL_GET_VIDEO_LIST = URL_API_SERVER + props.getProperty("url_get_video_list").trim();
		URL_WEIBO_ADD_FOUSE = URL_API_SERVER + props.getProperty("url_weibo_add_force").trim();
		URL_WEIBO_REMOVE_FOUSE = URL_API_SERVER + props.getProperty("url_weibo_cancel_force").trim();
		URL_GET_VIDEO_DETAIL = URL_API_SERVER + props.getProperty("url_get_video_detail").trim();
		URL_PUBLISH_WEIBO_WITH_TEMP = URL_API_SERVER + props.getProperty("url_publish_weibo_with_temp").trim();
		URL_GET_VIDEO_BARRAGE_LIST = URL_API_SERVER + props.getProperty("url_get_barrage_list").trim();
		URL_ADD_VIDEO_BARRAGE = URL_API_SERVER + props.getProperty("url_add_barrage").trim();
		URL_ADD_VIDEO_SUBTITLE = URL_API_SERVER + props.getProperty("url_add_subtitle").trim();
		URL_ADD_INTERACT = URL_API_SERVER + props.getProperty("url_subtitle_interact").trim();
		URL_QRCODE_LOGIN = URL_API_SERVER + props.getProperty("agree_qrcode_login").trim();
		URL_SEND_JPUSHID = URL_API_SERVER + props.getProperty("url_send_jpush_id").trim();

		URL_GET_STATION_URL = URL_API_SERVER + props.getProperty("url_get_station_url").trim();
		URL_USER_REGISTER = URL_API_SERVER + props.getProperty("url_user_register").trim();
		URL_ENROL_CHECKUSER = URL_API_SERVER + props.getProperty("url_enrol_checkUser").trim();
		// TERMINAL_TYPE is a plain value, not a URL.
		TERMINAL_TYPE = props.getProperty("terminal_type").trim();
		URL_GET_RESOURCE = URL_QUOTE_API_SERVER + props.getProperty("url_get_resource").trim();
		URL_COLLECT_AUDIO_LIST = URL_QUOTE_API_SERVER + props.getProperty("get_collect_audio_list").trim();
		URL_ALBUM_PLAY_LIST = URL_QUOTE_API_SERVER + props.getProperty("get_album_playlist").trim();
		URL_ADD_PLAY_LIST = URL_QUOTE_API_SERVER + props.getProperty("get_playlist_add").trim();
		URL_AUDIO_ADD = URL_QUOTE_API_SERVER + props.getProperty("url_audio_add").trim();
		URL_UPDATE_CONTENT = URL_QUOTE_API_SERVER + props.getProperty("playlist_update_content").trim();
		URL_AUDIO_CONTENT = URL_QUOTE_API_SERVER
				+ props.getProperty("audio_update_content").trim();
		URL_UPDATE_COVER = URL_QUOTE_API_SERVER + props.getProperty("audio_update_cover").trim();
		URL_PLAYLIST_COVER = URL_QUOTE_API_SERVER + props.getProperty("playlist_update_cover").trim();
		URL_UPDATE_APP_VERSION = URL_QUOTE_API_SERVER + props.getProperty("get_app_update_version").trim();
		URL_FOLLOW_STATE = URL_QUOTE_API_SERVER
				+ props.getProperty("get_follow_state").trim();
		URL_ADD_COMMENT = URL_QUOTE_API_SERVER
				+ props.getProperty("add_comment").trim();
		URL_NET_EASE_GET_NEWEST_COMMENT_LIST = URL_API_SERVER
				+ props.getProperty("net_ease_get_newest_comment_list").trim();
		URL_DETAIL_RECOMMEND = URL_API_SERVER
				+ props.getProperty("net_detail_recommend").trim();
		URL_AUDIO_DETAIL = URL_API_SERVER
				+ props.getProperty("get_audio_detail").trim();
		URL_AUDIO_DELETE = URL_API_SERVER
				+ props.getProperty("audio_delete").trim();
		URL_AUDIO_COMMENTS = URL_API_SERVER
				+ props.getProperty("get_news_comments_byindex").trim();
		URL_LOADING_ADVERTISES = URL_API_SERVER + props.getProperty("get_loading_advertises").trim();
		URL_NET_EASE_GET_NEWS_ALBUMS = URL_API_SERVER + props.getProperty("net_ease_new_albums").trim();
		URL_GET_CAPTION_DETIAL = URL_API_SERVER + props.getProperty("url_get_caption_detail").trim();
		URL_WEIBO_ADD_FAVOR = URL_API_SERVER + props.getProperty("url_weibo_add_favorite").trim();
		URL_WEIBO_REMOVE_FAVOR = URL_API_SERVER + props.getProperty("url_weibo_remove_favorite").trim();
		URL_ADD_FAVOR = URL_API_SERVER + props.getProperty("url_addfrontusercollect").trim();
		URL_SHARE_STATISTICS = URL_API_SERVER + props.getProperty("share_Statistics").trim();
		URL_GET_INFO_DETAIL = URL_API_SERVER + props.getProperty("url_get_info_detail").trim();
		URL_GET_LIVE_RECOMMEND_GOODS = URL_API_SERVER + props.getProperty("get_live_recommend_goods").trim();

		// These four goods endpoints skip trim(), so spaces around the property value stay in the
		// URL, and a missing key yields the base followed by the text "null" instead of an
		// exception.
		URL_LIVE_DEFAULT_RECOMMEND_GOODS = URL_API_SERVER	+ props.getProperty("live_default_recommend_goods");
		URL_LIVE_DELETE_GOODS = URL_API_SERVER+ props.getProperty("live_delete_goods");
		URL_LIVE_CHECK_GOODS = URL_API_SERVER
				+ props.getProperty("live_check_goods");
		URL_LIVE_ADD_GOODS = URL_API_SERVER
				+ props.getProperty("live_add_goods");
		URL_REQUEST_SUPPORT = URL_API_SERVER + props.getProperty("live_addlike").trim();
		URL_GET_SUPPORT_NUM = URL_API_SERVER + props.getProperty("live_get_likecount").trim();
		URL_GET_LIVE_STATUS = URL_API_SERVER + props.getProperty("url_get_live_status").trim();
		URL_GET_LIVE_PURVIEW = URL_API_SERVER + props.getProperty("url_get_liveinto_purview").trim();
		URL_GET_VIDEO_PURVIEW = URL_API_SERVER + props.getProperty("query_media_video_list").trim();
		URL_GET_HOME_RECOMMED = URL_API_SERVER + props.getProperty("get_home_recommend").trim();

		URL_GET_SHOPPING_MENU = URL_API_SERVER	+ props.getProperty("url_get_shopping_menu").trim();
		URL_UNREAD_ORDER_COUNT = URL_API_SERVER	+ props.getProperty("unread_order_count").trim();

		URL_BINDING_PHONE = URL_API_SERVER	+ props.getProperty("binding_phone").trim();

		URL_LIST_LANGUAGES = URL_API_SERVER + props.getProperty("get_languages_list").trim();

		URL_DELETE_COMMENT = URL_API_SERVER + props.getProperty("delete_comment").trim();
		URL_MEDIA_LIST = URL_API_SERVER + props.getProperty("get_video_media_list").trim();

		URL_ADD_INTERESTIN = URL_API_SERVER	+ props.getProperty("getadd_interestin").trim();
		URL_GET_USERINFO = URL_API_SERVER + props.getProperty("url_get_userinfo").trim();

		URL_GET_AD = URL_API_SERVER + props.getProperty("url_get_ad").trim();
		URL_GET_CHANNEL_AD = URL_API_SERVER	+ props.getProperty("url_get_channel_ad").trim();
		HOME_MENU = URL_API_SERVER + props.getProperty("home_menu").trim();
		// IS_LIVE holds a URL built from get_server_config, like the endpoints around it.
		IS_LIVE = URL_API_SERVER + props.getProperty("get_server_config").trim();

		AUDIO_MENU = URL_API_SERVER + props.getProperty("get_menus_v4").trim();
		AUDIO_RECOMMEND = URL_API_SERVER
				+ props.getProperty("url_get_audio_recommend").trim();
		MEDIA_AUDIO_LIST = URL_API_SERVER + props.getProperty("url_get_audio_list_media").trim();
		MEDIA_AUDIO_LIVE_LIST = URL_API_SERVER + props.getProperty("url_get_audio_list_lives")
				.trim();
		AUDIOLIVE_LIST = URL_API_SERVER + props.getProperty("url_get_radiolive_list_media").trim();
		// Reads the same property as URL_ADD_FAVOR, so both fields hold the same URL.
		AUDIOLIVE_COLLECTION = URL_API_SERVER + props.getProperty("url_addfrontusercollect").trim();
		AUDIOLIVE_CANCEL_COLLECTION = URL_API_SERVER + props.getProperty("url_deletefrontusercollect")
				.trim();
		AUDIOLIVE_INTERACT = URL_API_SERVER + props.getProperty("request_frontusercollect_isexist").trim();
		QUERY_CONTENTS = URL_API_SERVER	+ props.getProperty("query_contents_v4").trim();

		GET_SOCIAL_CIRCLE_CONTENT = URL_API_SERVER + props.getProperty("get_social_circle_content_list").trim();
		QUERY_CIRCLE_COMMAND_DATAS = URL_API_SERVER + props.getProperty("query_circle_command_datas").trim();
		GET_COMMAND_MEDID_LIST = URL_API_SERVER	+ props.getProperty("get_command_video_media_list").trim();

		COMMENTS_GET = URL_API_SERVER	+ props.getProperty("get_audio_lives_interact").trim();
		AUDIOLIVE_LIKE = URL_API_SERVER	+ props.getProperty("get_good_sowhat").trim();
		COMMENT_LIKE = URL_API_SERVER	+ props.getProperty("add_comment_like").trim();
		GET_LANGUAGES = URL_API_SERVER + props.getProperty("get_languages").trim();
		GET_CIRCLE_LIST = URL_API_SERVER + props.getProperty("get_my_social_circle_list").trim();
		GET_SCOIAL_CIRCLE_LIST = URL_API_SERVER	+ props.getProperty("get_social_circle_list")	.trim();
		GET_SOCIAL_CIRCLE = URL_API_SERVER + props.getProperty("join_social_circle").trim();

		GET_THIRDURL_CONTENT = URL_API_SERVER + props.getProperty("get_thirdurl_content").trim();

		GET_SUBTITLE_CORRECTS = URL_API_SERVER	+ props.getProperty("get_subtitle_corrects").trim();

		GET_SEARCH_USERS = URL_API_SERVER + props.getProperty("search_users").trim();

		GET_UPLOAD_ALBUM = URL_API_SERVER + props.getProperty("social_circle_upload_album").trim();

		SOCIAL_CIRCLE_INVITE_USER = URL_API_SERVER + props.getProperty("social_circle_invite_user").trim();

		GET_DELETE_ALBUM = URL_API_SERVER + props.getProperty("social_circle_delete_album").trim();

		GET_EXIT_CIRCLE = URL_API_SERVER	+ props.getProperty("exit_social_circle").trim();

		GET_SOCIAL_CIRCLE_USERLIST = URL_API_SERVER + props.getProperty("get_social_circle_userlist").trim();

		FOOLOW = URL_API_SERVER + props.getProperty("user_follow").trim();
		GET_SOCIAL_CIRCLE_SEND_CONTENT = URL_API_SERVER + props.getProperty("social_circle_send_content").trim();
		GET_SOCIAL_CIRCLE_DETAIL = URL_API_SERVER + props.getProperty("get_social_circle_detail").trim();

		UPLOAD_FILE = URL_API_SERVER + props.getProperty("upload_file")
				.trim();

		BATCH_USERINFO_BYPHONES = URL_API_SERVER
				+ props.getProperty("batch_userinfo_byphones").trim();

		// These database paths use the files directory directly, even when PATH_SYSTEM_CACHE fell
		// back to the cache directory.
		LIST_ADFILE = context.getFilesDir().getAbsolutePath()
				+ "/audio_history.db";
		LIST_VIDEO = context.getFilesDir().getAbsolutePath()
				+ "/video_history.db";

		// Read without trim, so a missing key leaves this null and surrounding spaces are kept.
		PATH_CUSTOMER_SAVED_DIRECTORY = props.getProperty(
				"path_customer_saved_directory");

		ADD_ACTIVITY_DATA = URL_API_SERVER
				+ props.getProperty("add_active_data").trim();

		DISINCLINE_CONTENT = URL_API_SERVER
				+ props.getProperty("disincline_content").trim();

		BLACK_ADD = URL_API_SERVER + props.getProperty("blackadd").trim();

		GET_USER_PHOTO_BY_USERID = URL_API_SERVER + props.getProperty("get_user_photo_by_userid").trim();

		GET_MESSAGE_UNREAD_COUNT = URL_API_SERVER + props.getProperty("get_message_unread_count").trim();

		GET_MESSAGE_List = URL_API_SERVER + props.getProperty("get_message_list").trim();

		GET_MESSAGE_List_ALL = URL_API_SERVER + props.getProperty("get_message_list_all").trim();

		SOCIAL_CIRCLE_MESSAGE_PROCESSING = URL_API_SERVER
				+ props.getProperty("social_circle_message_processing").trim();

		DEL_MESSAGE = URL_API_SERVER + props.getProperty("del_message").trim();

		GET_FOLLOW_UNREAD_COUNT = URL_API_SERVER + props.getProperty("get_follow_unread_count").trim();

		GET_USER_REMARKS = URL_API_SERVER + props.getProperty("get_user_remarks").trim();

		GET_USER_DEVICE_ISONLINE = URL_API_SERVER
				+ props.getProperty("get_user_device_isonline").trim();

		GET_CONTENT_TOPIC_LIST = URL_API_SERVER
				+ props.getProperty("get_content_topic_list").trim();

		GET_CONTENT_LIST_BYTOPIC = URL_API_SERVER
				+ props.getProperty("get_content_list_bytopic").trim();

		GET_YOUTUBE_CONTENT = URL_API_SERVER
				+ props.getProperty("get_youtube_content").trim();

		GET_SOCIAL_CIRCLE_CONTENT_DETAIL = URL_API_SERVER
				+ props.getProperty("get_social_circle_content_detail").trim();

		GET_KEYWORD_LIST_ALL = URL_API_SERVER
				+ props.getProperty("get_keyword_list_all").trim();

		URL_PAPER_INFO = URL_API_SERVER
				+ props.getProperty("url_paper_info").trim();

		GET_PAPER_CATEGORYS = URL_API_SERVER
				+ props.getProperty("get_paper_categorys").trim();

		URL_ALL_ANALYSIS = URL_API_SERVER
				+ props.getProperty("url_all_analysis").trim();

		URL_ACCESS_PERMISSION = URL_API_SERVER
				+ props.getProperty("url_access_permission").trim();

		URL_GET_NEWS_DETAIL = URL_API_SERVER
				+ props.getProperty("url_get_news_detail").trim();

		URL_CAPTION_COMMENT_AMOUNT = URL_API_SERVER + props
				.getProperty("url_get_caption_comment_count").trim();

		URL_COMMENT_AMOUNT = URL_API_SERVER
				+ props.getProperty("url_get_news_comment_count")
						.trim();

		URL_ADD_USER_INTER_ACT = URL_API_SERVER
				+ props.getProperty("url_add_user_interact")
						.trim();
		// If any step in this block throws, the exception is swallowed, the remaining fields in
		// the block keep their previous values, and init continues with PATH_USER_SAVE_IMAGE.
		try {
			PATH_CACHE_IMAGES = PATH_SYSTEM_CACHE + "/imageRs/";
			File f2 = new File(PATH_CACHE_IMAGES);
			f2.mkdirs();
			PATH_CACHE_AD = PATH_SYSTEM_CACHE + "/ad/";
			File f3 = new File(PATH_CACHE_AD);
			f3.mkdirs();

			H5_AD_ZIP_PATH = PATH_SYSTEM_CACHE + "/h5_ad/";
			File file3 = new File(H5_AD_ZIP_PATH);
			file3.mkdirs();

			PATH_CACHE_RULE = PATH_SYSTEM_CACHE + "/rule/";
			File f4 = new File(PATH_CACHE_RULE);
			f4.mkdirs();
			PATH_CACHE_WEIBO = PATH_SYSTEM_CACHE + "/weibo/";
			File f5 = new File(PATH_CACHE_WEIBO);
			f5.mkdirs();

			PATH_CACHE_PAPER_INFOS = PATH_SYSTEM_CACHE + "/paperinfos/";
			File f6 = new File(PATH_CACHE_PAPER_INFOS);
			f6.mkdirs();

			PATH_CACHE_PAPER = PATH_SYSTEM_CACHE + "/paper/";
			File f7 = new File(PATH_CACHE_PAPER);
			f7.mkdirs();
		} catch (Exception e) {
		}
		// The result is the external cache path (the app cache path when external storage is
		// unavailable), then PATH_CUSTOMER_SAVED_DIRECTORY, then
		// "/images". No separator is added, so the property value must supply its own leading "/".
		// A missing key puts the text "null" into the path.
		File externalCacheDir = context.getExternalCacheDir();
		PATH_USER_SAVE_IMAGE = (externalCacheDir != null ? externalCacheDir
				: context.getCacheDir()).getPath()
				+ PATH_CUSTOMER_SAVED_DIRECTORY + "/images";

		// Like the other endpoints, this needs URL_API_SERVER and props already set.
		URL_WEIBO_CATEGORY_DETAL = URL_API_SERVER + props.getProperty("url_weibo_category_detail").trim();

	}

	/**
	 * Uses SIMPLIFIED_CHINESE unless LANGUAGE equals "zh_TW", the language and country of
	 * TRADITIONAL_CHINESE joined by "_". The match is case-sensitive, so "zh_tw" or "zh-TW" still
	 * give simplified Chinese. It sets both the JVM default locale and the configuration of this
	 * context's Resources, so later resource lookups through them use the chosen locale.
	 */
	private static void setLocale(Context context) {
		Locale locale = Locale.SIMPLIFIED_CHINESE;
		String traditionalChinese = Locale.TRADITIONAL_CHINESE.getLanguage() + "_"
				+ Locale.TRADITIONAL_CHINESE.getCountry();
		if (LANGUAGE.equals(traditionalChinese)) {
			locale = Locale.TRADITIONAL_CHINESE;
		}
		Locale.setDefault(locale);
		Configuration config = context.getResources().getConfiguration();
		config.locale = locale;
		context.getResources().updateConfiguration(config,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * init reads this once, so a value saved with saveServerPathIndex changes the server only on
	 * the next init call. The result is 1 when nothing is stored.
	 */
	public static int getServerPathIndex(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return prefs.getInt("serverPathIndex", 1);
	}

	/**
	 * Both version getters return "0" when nothing is stored, the same value cleanVersions writes,
	 * so callers see a cleaned store and a fresh one alike.
	 */
	public static String getUserConfigVersion(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return prefs.getString("userConfigVersion", "0");
	}

	public static String getAdvertiseVersion(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return prefs.getString("advertiseVersion", "0");
	}

	/**
	 * commit() writes synchronously on the calling thread; its success flag is not checked.
	 */
	public static void saveUserConfigVersion(Context context, String version) {
		SharedPreferences prefs = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		prefs.edit().putString("userConfigVersion", version).commit();
	}

	public static void saveAdvertiseVersion(Context context, String version) {
		SharedPreferences prefs = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		prefs.edit().putString("advertiseVersion", version).commit();
	}

	/**
	 * True for info (1) and error (3); false for debug (2), all (4), unrecognised levels (-1), and
	 * before init runs, when LOG_LEVEL is still 0.
	 */
	public static boolean isPublicVersion() {
		if (LOG_LEVEL == 3 || LOG_LEVEL == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Writes "0" to both stored versions, then calls clean() on a CheckCityInfoVersion built from
	 * the same context.
	 */
	public static void cleanVersions(Context context) {
		Config.saveAdvertiseVersion(context, "0");
		Config.saveUserConfigVersion(context, "0");
		CheckCityInfoVersion checkCityInfoVersion = new CheckCityInfoVersion(
				context);
		checkCityInfoVersion.clean();
	}

	/**
	 * The values init acts on are 0 (test keys) and 1 (LAN keys), and only when the log level is
	 * debug or all.
	 */
	public static void saveServerPathIndex(Context context, int index) {
		SharedPreferences prefs = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		prefs.edit().putInt("serverPathIndex", index).commit();
	}

	/**
	 * Four menu types map to URL_API_SERVER_CORDOVA; every other type, unknown ones included, maps
	 * to the VideoPage property read from props on each call. "#" is appended, so "TopicHomePage"
	 * with a cordova base of X gives "X#". A null type throws NullPointerException, and props must
	 * already be loaded by init.
	 */
	public static String getUrlByMenu(String type) {
		String url;
		if (type.equals("ActiveDetails")
				|| type.equals("MyCollectionAndFootprints")
				|| type.equals("PersonalCenterHome")
				|| type.equals("TopicHomePage")) {
			url = URL_API_SERVER_CORDOVA;
		} else {
			url = props.getProperty("VideoPage").trim();
		}
		return url + "#";
	}

	/** Paper **/
	public static String getPaperInforCachePath(String id, boolean isHd) {
		// PATH_CACHE_PAPER_INFOS already ends in "/", so the result holds a double slash: id "12"
		// with isHd true gives <base>/system/paperinfos//12H. The "H" suffix keeps HD entries
		// separate from normal ones.
		if (isHd) {
		return PATH_CACHE_PAPER_INFOS + "/" + id + "H";
		}
		return PATH_CACHE_PAPER_INFOS + "/" + id;
	}

	/**
	 * Builds <paper cache>/<paperId>[H]/<pageId>; paperId "p1", pageId "3" and isHd true give a
	 * path ending in paper/p1H/3. No separator is added before paperId because PATH_CACHE_PAPER
	 * ends with "/". Before init the prefix is the text "null", since StringBuilder appends a null
	 * String that way.
	 */
	public static String getPaperCachePath(String paperId, String pageId,
			boolean isHd) {
		// 120 is only the starting capacity; StringBuilder grows for longer paths.
		StringBuilder builder = new StringBuilder(120);
		builder.append(Config.PATH_CACHE_PAPER).append(paperId);
		if (isHd) {
			builder.append("H");
		}
		builder.append("/").append(pageId);
		return builder.toString();
	}

	/**
	 * Returns the folder of getPaperCachePath plus "/paper.xml", for example paper/p1/3/paper.xml
	 * when isHd is false; the two methods must build the folder part the same way so the file sits
	 * in the folder the other returns.
	 */
	public static String getPaperCacheFile(String paperId, String pageId,
			boolean isHd) {
		StringBuilder builder = new StringBuilder(120);
		builder.append(Config.PATH_CACHE_PAPER).append(paperId);
		if (isHd) {
			builder.append("H");
		}
		builder.append("/").append(pageId).append("/paper.xml");
		return builder.toString();
	}
}
