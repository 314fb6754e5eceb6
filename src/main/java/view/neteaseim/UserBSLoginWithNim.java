/*
 * Extends the parent login task so that, when the parent login returns status 100, it also logs
 * into the NetEase IM service with the user's server id and IM password. It then blocks the
 * executing thread until one of the IM callbacks runs. Each callback calls notifyResult, which
 * sets a flag under the shared lock and wakes the waiting thread. The parent's status is returned
 * whether the IM login succeeds or not.
 */
package view.neteaseim;

import android.content.Context;

import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSLogin;

import view.neteaseim.im.DemoCache;
import view.neteaseim.uikit.cache.DataCacheManager;

public class UserBSLoginWithNim extends UserBSLogin {

    public UserBSLoginWithNim(final Context context, final User user, final boolean saveUser) {
        super(context, user, saveUser);
    }

    public UserBSLoginWithNim(final Context context, final String thirdpartyUid, final String name, final String pic, final String source) {
        super(context, thirdpartyUid, name, pic, source);
    }

    /**
     * Holds the status from the parent login, which is also this method's return value.
     */
    Integer statu;
    Object lock = new Object();
    /**
     * Guarded by lock. It records that an IM callback has run, so a callback that fires before the
     * wait begins is not lost.
     */
    boolean resultNotified;

    @Override
    public Object onExecute() throws Exception {
        statu = (Integer) super.onExecute();
        final String uid = mUser.getServerId();
        if (statu == 100) {
            LogUtil.debug("nim login start");
            // 登录
            LoginInfo info = new LoginInfo(uid, mUser.getIMPassword());
            // The flag is reset before the login request is sent, so a result left over from an
            // earlier run cannot end this wait.
            synchronized (lock) {
                resultNotified = false;
            }
            RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.debug("nim login success");
                        // The account is cached only on success, before the waiting thread is
                        // released.
                        DemoCache.setAccount(uid);
                        DataCacheManager.buildDataCacheAsync();
                        notifyResult();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.debug("nim login fail");
                        notifyResult();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.error("nim login success,", exception);
                        notifyResult();
                    }
                };
            NIMSDK.getAuthService().login(info)
                .setCallback(callback);

            // 等待云信登录回调
            synchronized (lock) {
                // Looping on the flag covers spurious wakeups and callbacks that arrive before
                // wait is reached.
                while (!resultNotified) {
                    lock.wait();
                }
            }
            return statu;
        } else {
            return statu;
        }
    }

    void notifyResult() {
        synchronized (lock) {
            resultNotified = true;
            // notify is enough because only the onExecute thread waits on this lock.
            lock.notify();
        }
    }
}
