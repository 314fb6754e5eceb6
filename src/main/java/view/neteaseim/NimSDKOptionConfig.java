/*
 * Builds the SDKOptions for the NetEase IM SDK from app paths, notification settings and user
 * preferences. getSDKOptions first prepares the status-bar config, merging the saved user config
 * with app defaults and persisting the result. It then sets storage, thumbnail and user-info
 * options and ends with configServerAddress. getAppCacheDir separately resolves a cache directory
 * with a fallback.
 */
package view.neteaseim;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.mivetia.bratania.view.firststart.StartupActivity;

import java.io.IOException;

import view.neteaseim.im.DemoCache;
import view.neteaseim.im.config.preference.UserPreferences;
import view.neteaseim.uikit.NimUserInfoProvider;
import view.neteaseim.uikit.session.viewholder.MsgViewHolderThumbBase;

public class NimSDKOptionConfig {

    /**
     * All three callbacks return null, including makeRevokeMsgTip, so the SDK's default text is
     * kept for notifications, tickers and revoke tips.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {

        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

		@Override
		public String makeRevokeMsgTip(String s, IMMessage imMessage) {
			return null;
		}
	};

	public static SDKOptions getSDKOptions(Context context) {
		SDKOptions options = new SDKOptions();

		// 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。初始化配置
		initStatusBarNotificationConfig(options);

		// 配置 APP 保存图片/语音/文件/log 等数据的目录。
		String sdkPath = context.getFilesDir().getAbsolutePath() + "/wj/";
		// sdk数据物理存储路径
		options.sdkStorageRootPath = sdkPath;
		options.databaseEncryptKey = "NETEASE";
		// 配置是否需要预下载附件缩略图
		options.preloadAttach = true;
		// 配置附件缩略图的尺寸大小。表示向服务器请求缩略图文件的大小，该值一般应根据屏幕尺寸来确定， 默认值为
		// Screen.width / 2
		options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
		// 用户信息提供者。 目前主要用于提供用户信息，在需要时 SDK 回调该接口的 getUserInfo 方法获取用户信息。
		options.userInfoProvider = new NimUserInfoProvider(DemoCache.getContext());
		// 定制通知栏提醒文案（可选，如果不定制将采用SDK默认方式）。
		options.messageNotifierCustomization = messageNotifierCustomization;
		options.sessionReadAck = true;
		// 开启动图缩略图
		options.animatedImageThumbnailEnabled = true;
		// 是否在 init 中异步做一部分工作。
		options.asyncInitSDK = true;
		// 不启用精简 IM 模式。
		options.reducedIM = false;
		// 检测 Manifest 中的配置。
		options.checkManifestConfig = false;

		// Runs last, so any app key it sets is not replaced by an earlier step.
		configServerAddress(options);

		return options;
	}

	/**
	 * 配置APP保存图片/语音/文件/log等数据的目录 这里示例用SD卡的应用扩展存储目录
	 */
	public static String getAppCacheDir(Context context) {
		// Null stays as the result if the external cache dir is missing or getCanonicalPath
		// throws, which sends control to the fallback below.
		String storageRootPath = null;
		try {
			if (context.getExternalCacheDir() != null) {
				// SD卡应用扩展存储区(APP卸载后，该目录下被清除，可以用于缓存在APP应用周期中生成的数据)
				storageRootPath = context.getExternalCacheDir().getCanonicalPath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The fallback is the external storage root plus "/" plus the package name.
		if (TextUtils.isEmpty(storageRootPath)) {
			storageRootPath = Environment.getExternalStorageDirectory() + "/" + DemoCache.getContext().getPackageName();
		}

		return storageRootPath;
	}

	// 自定义服务器分配的地址
	private static void configServerAddress(SDKOptions options) {
		String appKey = null;
		if (!TextUtils.isEmpty(appKey)) {
			options.appKey = appKey;
		}
	}

	/**
	 * 配置状态栏通知
	 */
	private static void initStatusBarNotificationConfig(SDKOptions options) {
		// load 应用的状态栏配置
		StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
		// 更新配置
		StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
		// If nothing is saved, the app defaults are used as is. Otherwise the user's other saved
		// settings are kept, but entrance, folding and color are always taken from the app
		// defaults.
		if (userConfig == null) {
			userConfig = config;
		} else {
			userConfig.notificationEntrance = config.notificationEntrance;
			userConfig.notificationFolded = config.notificationFolded;
			userConfig.notificationColor = config.notificationColor;
		}

		// 持久化更新配置
		UserPreferences.setStatusConfig(userConfig);
		// 设置 SDK
		options.statusBarNotificationConfig = userConfig;
	}

	/**
	 * 配置APP的入口Activity
	 */
	private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
		// Besides returning the config, this also stores it in DemoCache.
		StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();
		notificationConfig.notificationEntrance = StartupActivity.class;
		/**
		 * 通知栏彩色图标,android 5.x不显示彩色,会显示为白色
		 */
		notificationConfig.notificationSmallIconId = R.mipmap.app_icon;
		// 通知铃声的uri字符串
		notificationConfig.notificationSound = "android.resource://" + "com.lt.namespace" + "/raw/msg";
		// 设置状态栏消息折叠显示
		notificationConfig.notificationFolded = true;
		// Green LED that is on for 1000 ms and off for 1500 ms, a 2.5 s cycle.
		notificationConfig.ledARGB = Color.GREEN;
		notificationConfig.ledOnMs = 1000;
		notificationConfig.ledOffMs = 1500;
		notificationConfig.showBadge = true;
		// 保存到application
		DemoCache.setNotificationConfig(notificationConfig);
		return notificationConfig;
	}
}
