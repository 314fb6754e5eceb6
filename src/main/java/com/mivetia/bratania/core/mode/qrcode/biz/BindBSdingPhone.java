/*
 * Binds a phone number to an account through a remote call. On status 100 it merges the server's
 * JSON reply into the given user, matches it to a stored user by server id, and saves it as the
 * current user. Any other status is returned without touching the user.
 */
package com.mivetia.bratania.core.mode.qrcode.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.qrcode.remote.BindingPhone;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSSaveToCurrent;
import com.mivetia.bratania.core.mode.user.api.biz.UserSortListBSAddAtFirst;
import com.mivetia.bratania.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.bratania.core.util.DescPassUtils;

import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

public class BindBSdingPhone extends BizService {

    protected User mUser;

    /**
     * The user passed in is updated in place; the phone, pass, nickname and ccode only form the
     * remote request.
     */
    public BindBSdingPhone(Context context, User user, String phone, String pass, String nickname, String ccode) {
        super(context);
        bindingPhone = new BindingPhone(phone, pass, nickname, ccode);
        mUser = user;
    }

    BindingPhone bindingPhone;

    @Override
    protected Object onExecute() throws Exception {
        Object json = bindingPhone.syncExecute();
        int status = bindingPhone.getResultStatus();
        // Only status 100 triggers the local updates; the status is returned either way.
        if (status == 100) {
            JSONObject object = new JSONObject(json.toString());
            JSONObject out = new JSONObject();
            // The encoded password and country code come from mUser, so they are kept in the
            // stored user string even when the reply lacks them.
            object.put("pwd", DescPassUtils.encode(mUser.getPassword()));
            object.put("countrycode", mUser.getCountryCode());
            // The reply goes in as a string under userdata, not as a nested object.
            out.put("userdata", object.toString());
            mUser.setUserToString(out.toString());
            mUser.getDataFromJsonObject(object);
            UserDBSGetByServerId userDBGet = new UserDBSGetByServerId();
            // Runs after getDataFromJsonObject so the lookup uses the server id taken from the
            // reply.
            userDBGet.setServerId(mUser.getServerId());
            if (object.has("usertype")) {
                mUser.setUserType(object.optInt("usertype"));
            }
            mUser.setWelcomeText(object.optString("welcome_language"));
            User dbUser = null;
            boolean isExistUser = false;
            try {
                dbUser = (User) userDBGet.syncExecute();
                // The stored local id is reused only when that user exists and remembers its
                // password; a failed lookup is logged and the user is saved as new.
                isExistUser = dbUser != null && dbUser.isRememberPassword();
                if (isExistUser) {
                    mUser.setId(dbUser.getId());
                }
            } catch (Exception e) {
                LogUtil.error("User is exist by username " + mUser.getUserName() + " fault", e);
            }
            // The save result is ignored, so the caller still gets status 100.
            saveCurrentUser();
            LogUtil.info("Login success user, server id " + isExistUser + "token = " + mUser.getUserName());
        }
        return status;
    }

    /**
     * Returns true only if all three calls finish without throwing.
     */
    protected boolean saveCurrentUser() {
        UserBSSaveToCurrent saver = new UserBSSaveToCurrent(context);
        saver.setUser(mUser);
        Boolean isSuccess = null;
        try {
            isSuccess = (Boolean) saver.syncExecute();
            // Runs even when the saver returns false, since only an exception skips it.
            NMApplicationContext.getInstance().setCurrentUser(mUser);
            Facade.getInstance().sendNotification(
                    "com.mivetia.bratania.notification.userChange");

            UserSortListBSAddAtFirst bs = new UserSortListBSAddAtFirst(context);
            bs.setUserId(mUser.getServerId());
            bs.syncExecute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug("Save current user " + mUser.getUserName() + " " + isSuccess);
        return false;
    }

}
