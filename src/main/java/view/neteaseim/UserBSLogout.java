/*
 * Logs a chosen user out. It clears the app-wide current user if it is the same account,
 * broadcasts a user-change notification through the PureMVC facade, then starts a timer that
 * repeats every minute.
 */
package view.neteaseim;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;

import java.util.Timer;
import java.util.TimerTask;

import org.puremvc.java.patterns.facade.Facade;

public class UserBSLogout extends BizService {

    /**
     * Must be set through setUser before onExecute runs, because onExecute reads its server id.
     */
    private User user;

    public UserBSLogout(Context context) {
        super(context);
    }

    @Override
    public Object onExecute() throws Exception {
        // 注销的是当前用户时清除当前用户
        if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(user.getServerId())) {
            // Users are matched by server id, so logging out a different user leaves the current
            // one in place.
            NMApplicationContext.getInstance().setCurrentUser(null);
        }

        // 发出通知
        Facade.getInstance().sendNotification("com.mivetia.bratania.notification.userChange");
        logoutFromServer();
        // Always true; the NIM subclass casts this result to Boolean.
        return true;
    }

    private void logoutFromServer() {
        java.util.Timer timer = new java.util.Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
            }
        }, 0, 60000);
        LogUtil.debug("Logout from server every 1 minute");
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
