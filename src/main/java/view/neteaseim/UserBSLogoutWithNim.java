/*
 * Adds NetEase IM logout to the base logout. Once the base step returns true, it logs out of the
 * NIM AuthService and runs LogoutHelper's cleanup.
 */
package view.neteaseim;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import view.neteaseim.im.login.LogoutHelper;

public class UserBSLogoutWithNim extends UserBSLogout {

    public UserBSLogoutWithNim(Context context) {
        super(context);
    }

    Object lock = new Object();

    @Override
    public Object onExecute() throws Exception {
        final boolean isSuccess = (Boolean) super.onExecute();
        if (!isSuccess) {
            return false;
        }

        // 注销云信账号
        NIMClient.getService(AuthService.class).logout();
        // 清理缓存&注销监听
        LogoutHelper.logout();
        return true;
    }

    /**
     * Wakes one thread waiting on lock, if there is one.
     */
    void notifyResult() {
        synchronized (lock) {
            lock.notify();
        }
    }
}
