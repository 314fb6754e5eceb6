/*
 * Lazily created helper that holds the app context, a DemoModel, a profile manager and an
 * in-memory contact map keyed by username. init must run before any method that touches demoModel
 * or userDao. Weibo users are turned into EaseUser objects and written to both the map and the
 * model through saveContact. updateContactList merges a list into the map and persists the whole
 * map. singleChat builds the intent that opens ChatActivity for one user.
 */
package view.neteaseim;

import android.content.Context;
import android.content.Intent;

import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.weibo.WeiboInfor;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.neteaseim.main.db.UserDao;
import view.neteaseim.main.domain.EaseUser;
import view.neteaseim.main.parse.UserProfileManager;
import view.neteaseim.main.ui.ChatActivity;
import view.neteaseim.main.utils.HanziToPinyin;
import view.neteaseim.main.utils.PreferenceManager;

public class DemoHelper {
	/**
	 * application context
	 */
	private Context appContext;

	private UserProfileManager userProManager;

	private DemoModel demoModel = null;
	private String username;

	protected static final String TAG = "DemoHelper";

	/**
	 * init helper
	 * 
	 * @param context
	 *            application context
	 */
	public void init(Context context) {
		// Order matters: demoModel must exist before saveContact, getCurrentUsernName or
		// updateContactList run, or they hit a null model.
		appContext = context;
		demoModel = new DemoModel(context);
		PreferenceManager.init(context);
		getUserProfileManager().init(context);
		userDao = new UserDao();
	}

	private UserDao userDao;
	/**
	 * Created with the instance, so it is non-null even before init. A later entry with the same
	 * username replaces an earlier one.
	 */
	private Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();

	/**
	 * singleton pattern
	 * 
	 * @return instance of DemoHelper
	 */
	public static synchronized DemoHelper getInstance() {
		// Synchronized, so concurrent first calls still create only one instance.
		if (instance == null)
			instance = new DemoHelper();
		return instance;
	}

	private static DemoHelper instance;

	public static void singleChat(Context context, WeiboUserInfor userInfor, Object shareParams, WeiboInfor weiboInfor,
			String source, boolean should_show_welcome, String sourceType) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
		/** 聊天对象账号为用户的 serverId */
		intent.putExtra("account", "" + userInfor.getServerId());
		// The source extra is added only when it is non-empty, while sourceType is always put.
		if (!StringUtil.isNullOrEmpty(source))
			intent.putExtra(EaseConstant.EXTRA_SOURCE, "" + source);
		intent.putExtra(EaseConstant.EXTRA_SOURCE_TYPE, sourceType);
		intent.putExtra(EaseConstant.EXTRA_NICK_NAME, userInfor.getNickName());
		// These objects go through IntentObjectPool rather than plain extras.
		IntentObjectPool.putObjectExtra(intent, EaseConstant.EXTRA_USER_INFOR, userInfor);
		IntentObjectPool.putObjectExtra(intent, EaseConstant.EXTRA_PARAM_SHARE, shareParams);
		IntentObjectPool.putObjectExtra(intent, EaseConstant.EXTRA_PARAM_WEIBO, weiboInfor);
		intent.putExtra(EaseConstant.EXTRA_PARAM_SHOW_WELCOME, should_show_welcome);
		context.startActivity(intent);
	}


	public DemoModel getModel() {
		return demoModel;
	}

	public void saveContact(EaseUser user) {
		if (contactList != null) {
			// Writes to the map first, then persists through the model.
			contactList.put(user.getUsername(), user);
		}
		demoModel.saveContact(user);
	}

	/**
	 * 本人加的联系人需要转换成easeUser类型
	 * 本转换过程中只是把微博朋友转换成咱们的EaseUser对象而已
	 * @param users 联系人
	 * @return 返回转换成EaseUser后的Map集合
	 */
	public Map<String, EaseUser> toContactMap(List<WeiboUserInfor> users) {
		Map<String, EaseUser> tempContactMap = new HashMap<String, EaseUser>();
		// A null or empty list returns an empty map and leaves contactList unchanged.
		if (users != null && !users.isEmpty()) {
			for (WeiboUserInfor user : users) {
				EaseUser easeUser = new EaseUser("" + user.getServerId());
				easeUser.setAvatar(user.getFaceImage());
				easeUser.setNick(user.getNickName());
				easeUser.setBusinessName(user.getBusinessName());
				easeUser.setBusinessId(user.getBusinessId());
				easeUser.setBusiNessEngName(user.getBusinessEngName());
				easeUser.setIsMedia(user.getIs_Media());
				easeUser.setIsPublic(user.isPublic());
				easeUser.setUserType(user.getUserType());
				// Only the first character of the nickname is converted, and substring(0, 1) needs
				// a non-empty nickname. The first token's target is taken, cut to one character
				// and uppercased, so a target starting with "z" gives "Z". With no tokens the
				// letter is "#".
				if (HanziToPinyin.getInstance().get(user.getNickName().substring(0, 1)).size() > 0) {
					easeUser.setInitialLetter(HanziToPinyin.getInstance().get(user.getNickName().substring(0, 1)).get(0).target
							.substring(0, 1).toUpperCase());
				} else {
					easeUser.setInitialLetter("#");
				}
				tempContactMap.put(easeUser.getUsername(),easeUser);
				// Saves through the singleton rather than this instance, so the contact also
				// reaches the model.
				DemoHelper.getInstance().saveContact(easeUser);
			}
			contactList.putAll(tempContactMap);
		}
		return tempContactMap;
	}
	
	/**
	 * 本人加的联系人需要转换成easeUser类型，本list转换过程中只是把微博朋友转换成咱们的EaseUser对象而已
	 * @param users 联系人list集合
	 * @return 返回转换成EaseUser后的list集合
	 */
	public ArrayList<EaseUser> toContactList(List<WeiboUserInfor> users){
		ArrayList<EaseUser> easeUserList = new ArrayList<EaseUser>();
		// Unlike toContactMap, the list must be non-null, and only avatar, nick and user type are
		// copied.
		for (WeiboUserInfor user : users) {
				EaseUser easeUser = new EaseUser("" + user.getServerId());
				easeUser.setAvatar(user.getFaceImage());
				easeUser.setNick(user.getNickName());
				easeUser.setUserType(user.getUserType());
				if (HanziToPinyin.getInstance().get(user.getNickName().substring(0, 1)).size() > 0) {
					easeUser.setInitialLetter(HanziToPinyin.getInstance().get(user.getNickName().substring(0, 1)).get(0).target
							.substring(0, 1).toUpperCase());
				} else {
					easeUser.setInitialLetter("#");
				}
				easeUserList.add(easeUser);
				DemoHelper.getInstance().saveContact(easeUser);
			}
		return easeUserList;
	}

	/**
	 * 当前用户名，首次调用时从 DemoModel 读取并缓存
	 */
	public String getCurrentUsernName() {
		// The username is cached after the first non-null read. If the model returns null, the
		// next call reads it again.
		if (username == null) {
			username = demoModel.getCurrentUsernName();
		}
		return username;
	}

	/**
	 * update contact list by a new list. The method will update local contactMap and db datas.
	 */
	public void updateContactList(List<EaseUser> contactInfoList) {
		for (EaseUser u : contactInfoList) {
			contactList.put(u.getUsername(), u);
		}
		ArrayList<EaseUser> mlist = new ArrayList<EaseUser>();
		// All contacts are persisted, including those already in the map, not only the ones passed
		// in.
		mlist.addAll(contactList.values());
		demoModel.saveContactList(mlist);
	}

	public UserProfileManager getUserProfileManager() {
		// Created on first use, so init can call init on it.
		if (userProManager == null) {
			userProManager = new UserProfileManager();
		}
		return userProManager;
	}

	public void customerChat(Context context, String userId, String source, String sourceType) {
	}


}
