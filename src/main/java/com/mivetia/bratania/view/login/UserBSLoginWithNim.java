/*
 * Runs the parent platform login and, when its status is 100, also starts an asynchronous NIM
 * login under the account "fm-" plus the user's server id, using the user's IM password. A
 * successful NIM login records the lowercased account in DemoCache and starts building the data
 * cache in the background. onExecute returns the parent's status at once, without waiting for the
 * NIM callbacks. notifyResult wakes one thread waiting on the lock monitor.
 */
package com.mivetia.bratania.view.login;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSLogin;

import view.neteaseim.im.DemoCache;
import view.neteaseim.uikit.cache.DataCacheManager;

public class UserBSLoginWithNim extends UserBSLogin {

    /**
     * Monitor used only by notifyResult.
     */
    Object lock = new Object();
    /**
     * Status from the most recent parent login, kept after onExecute returns.
     */
    Integer statu;

    public UserBSLoginWithNim(Context context, User user, boolean loginPlatform) {
        super(context, user, loginPlatform);
    }

    public UserBSLoginWithNim(Context context, String serverId, String username, String password, String newPwd) {
        super(context, serverId, username, password, newPwd);
    }

    @Override
    public Object onExecute() throws Exception {
        // The comparison with 100 below unboxes this value, so the parent must return a non-null
        // Integer.
        statu = (Integer)super.onExecute();
        final String uid = mUser.getServerId();
        // For example, a server id of "42" gives the NIM account "fm-42".
        final String account  = "fm-" + uid;
        // Only status 100 starts the IM login; any other status is returned without touching NIM.
        if(statu == 100){
            Log.e("NIMClient",account);
            // 登录
            NIMSDK.getAuthService().login(new LoginInfo(account, mUser.getIMPassword()))
                    .setCallback(new RequestCallback<LoginInfo>() {
                        // Runs after onExecute has already returned, so nothing here can change
                        // the returned status; an account of "fm-AB" is cached as "fm-ab".
                        @Override
                        public void onSuccess(LoginInfo param) {
                            // 登录成功
                            DemoCache.setAccount(account.toLowerCase());
                            DataCacheManager.buildDataCacheAsync();
                        }

                        // IM login failures and exceptions are ignored, and the platform login
                        // result stands as returned.
                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
        }

        return statu;
    }

    /**
     * Called with no lock held; it takes the monitor itself so that notify is legal.
     */
    void notifyResult() {
        Log.e("NIMClient","notifyResult");
        synchronized (lock) {
            lock.notify();
        }
    }
}
