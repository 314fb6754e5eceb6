/*
 * Logs a user in and saves them as the current user. The first constructor picks an SMS-code login
 * when the user name is non-blank, and a token-by-social-account request otherwise; the second
 * constructor always takes the social path. onExecute runs whichever request was built. On status
 * 100 it merges local fields into the returned JSON, loads it into mUser, reuses the id of a
 * matching remembered local record, and calls saveCurrentUser. On 904 it keeps the server's error
 * message for getErrorMsg.
 */
package com.mivetia.bratania.core.mode.Verification.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.Verification.remote.GETVerificactionLogin;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSSaveToCurrent;
import com.mivetia.bratania.core.mode.user.api.biz.UserInforBSAppend;
import com.mivetia.bratania.core.mode.user.api.biz.UserSortListBSAddAtFirst;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.bratania.core.mode.user.api.remote.UserTokenBySnsRSGet;

import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

public class GETBSVerLogin extends BizService {

    /**
     * The user being logged in; it is filled from the server response on success and returned by
     * getUser.
     */
    protected User mUser;
    private boolean mIsRemember;
    private GETVerificactionLogin getVerificactionLogin;
    private String token;
    private String errorMsg;

    public GETBSVerLogin(Context context, User user, boolean remember) {
        super(context);
        mUser = user;
        mIsRemember = remember;
        // Only a non-blank user name selects the SMS-code login; a null or whitespace-only name
        // falls back to the social request keyed by open id and login platform.
        if (user.getUserName() != null && user.getUserName().trim().length() > 0) {
            getVerificactionLogin = new GETVerificactionLogin(user, context);
        } else {
            snstokenRSGet = new UserTokenBySnsRSGet();
            snstokenRSGet.setAccountId(mUser.getOpenId());
            snstokenRSGet.setNickName("");
            snstokenRSGet.setType(mUser.getLoginPlatform());
        }
    }

    /**
     * Set on the social-account path; onExecute uses it whenever getVerificactionLogin is null.
     */
    UserTokenBySnsRSGet snstokenRSGet;

    /**
     * Builds a new User for social login from the platform type and account id, with a fixed
     * password that the success branch later writes into the stored data as "pwd".
     */
    public GETBSVerLogin(Context context,
                         String type, String accountId,
                         String nickName) {
        super(context);
        User user = new User();
        user.setPassword("111111");
        snstokenRSGet = new UserTokenBySnsRSGet();
        snstokenRSGet.setAccountId(accountId);
        snstokenRSGet.setNickName(nickName);
        snstokenRSGet.setType(type);
        user.setLoginPlatform(type);
        user.setOpenId(accountId);
        this.mUser = user;
    }

    @Override
    public Object onExecute() throws Exception {
        Object result = null;
        int status = 0;
        // After either constructor exactly one of the two requests is non-null, so this check
        // decides which endpoint answers.
        if (getVerificactionLogin != null) {
            result = getVerificactionLogin.syncExecute();
            status = getVerificactionLogin.getResultStatus();
        } else {
            result = snstokenRSGet.syncExecute();
            status = snstokenRSGet.getResultStatus();
        }
        // 100 is handled as success and 904 as a failure that carries an error message; any other
        // status is returned with no further work.
        if (status == 100) {
            JSONObject ret_object = new JSONObject(result.toString());
            String photo = ret_object.optString("photo");
            // Only the first occurrence of "wj411" in the photo value is replaced.
            photo = photo.replaceFirst("wj411", "bratania");
            ret_object.put("photo", photo);
            // Password and country name and code come from the local user rather than the server,
            // so they are merged into the response before it is stored.
            ret_object.put("pwd", mUser.getPassword());
            ret_object.put("countryname", mUser.getCountryName());
            ret_object.put("countrycode", mUser.getCountryCode());
            if (StringUtil.isNullOrEmpty(ret_object.optString("nickname"))) {
                // An empty or missing nickname is replaced with a fixed placeholder string.
                ret_object.put("nickname", "未设置");
            }
            JSONObject jo = new JSONObject();
            // The merged object is stored as a string under "userdata" inside a wrapper. mUser
            // keeps the wrapper's text and also the fields read directly from ret_object.
            jo.put("userdata", ret_object.toString());
            mUser.setUserToString(jo.toString());
            mUser.getDataFromJsonObject(ret_object);
            LogUtil.debug("Login success user, server id " + mUser.getServerId());
            if (mIsRemember) {
                mUser.setRememberPassword(true);
            }

            boolean isExist = false;
            UserDBSGetByServerId getByServerId = new UserDBSGetByServerId();
            getByServerId.setServerId(mUser.getServerId());
            // usertype is applied only when the key is present, so a missing key leaves the user's
            // current type unchanged.
            if (ret_object.has("usertype"))
                mUser.setUserType(ret_object.optInt("usertype"));

            mUser.setWelcomeText(ret_object.optString("welcome_language"));
            // A failed local lookup is only logged; login continues to saveCurrentUser with no
            // local id copied.
            try {
                User u = (User) getByServerId.syncExecute();
                // The stored id is reused only when a local record exists and has
                // remember-password set.
                isExist = u != null && u.isRememberPassword();
                if (isExist) {
                    mUser.setId(u.getId());
                }
            } catch (Exception e) {
                LogUtil.error("User is exist by username " + mUser.getUserName() + " fault", e);
            }
            // The boolean from saveCurrentUser is not checked; onExecute returns the status either
            // way.
            saveCurrentUser();
        } else if (status == 904) {
            JSONObject ret_object = new JSONObject(result.toString());
            errorMsg = ret_object.optString("error_message");
        }
        return status;
    }

    /**
     * Runs four steps in order: save mUser as current, set it on the application context, send the
     * user-change notification, and move the user to the front of the sort list. Returns true once
     * all four finish. An exception stops the sequence at that step, is printed, and leads to a
     * debug log and false.
     */
    protected boolean saveCurrentUser() {
        Boolean saveResult = null;
        try {
            UserBSSaveToCurrent bs = new UserBSSaveToCurrent(context);
            bs.setUser(mUser);
            saveResult = (Boolean) bs.syncExecute();
            NMApplicationContext.getInstance().setCurrentUser(mUser);
            Facade.getInstance().sendNotification("com.mivetia.bratania.notification.userChange");
            UserSortListBSAddAtFirst sortBs = new UserSortListBSAddAtFirst(context);
            sortBs.setUserId(mUser.getServerId());
            sortBs.syncExecute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug("Save current user " + mUser.getUserName() + " " + saveResult);
        return false;
    }

    /**
     * Plain holder pairing an error message with a status code.
     */
    public static class ServiceResult {

        public String errorMsg;
        public int status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Appends the given user's info through UserInforBSAppend synchronously; any exception
     * propagates to the caller.
     */
    private void appendUserInfo(User user) throws Exception {
        UserInforBSAppend append = new UserInforBSAppend(context);
        append.setUser(user);
        append.syncExecute();
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return mUser;
    }
}
