package com.mivetia.bratania;

import android.app.Activity;
import android.app.Application;

import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.google.android.gms.analytics.Tracker;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.home.api.ConfigurationMode;
import com.mivetia.bratania.core.mode.home.api.biz.ConfigurationBSGet;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.audio.AudioPlayer;
import com.mivetia.bratania.view.home.listener.ActivityManager;
import com.mivetia.bratania.widget.MiitHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.json.JSONObject;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;

import java.io.InputStream;
import java.util.Scanner;

import timber.log.Timber;
import view.neteaseim.DemoHelper;
import view.neteaseim.NimSDKOptionConfig;
import view.neteaseim.im.DemoCache;

/**
 * The application: sets up the app context (config, databases, current user), the IM SDK, the OAID
 * look-up and the toasts, and keeps the stack of live activities.
 */
public class BrataniaApplication extends Application {

    private static BrataniaApplication instance;

    private static boolean isSupportOaid = true;
    private static int errorCode;
    private static String oaid;

    /** "1": the shop is shown in the home feed */
    public String load_shop = "0";
    /** address of the shop's home page */
    public String shop_config_url = "";
    /** address of the page that exchanges a scanned code */
    public String exchange_url = "";

    private boolean nightMode;
    private boolean exitByHomeKey;
    private long lastExitTime;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        ActivityManager.getInstance().init(this);
        AudioPlayer.get(this);
        ToastUtils.init(this);
        com.hjq.toast.ToastUtils.init(this);
        try {
            NMApplicationContext.getInstance().init(this);
            // the remarks cache that the IM screens read (LitePalManager.UserRemarksFindFm), for the saved user
            LitePalManager.UserRemarksFind();
        } catch (Exception e) {
            LogUtil.error("App context init fault", e);
        }
        try (InputStream in = getResources().openRawResource(R.raw.setting)) {
            NMApplicationContext.getInstance().setSetting(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            LogUtil.error("Settings texts fault", e);
        }
        loadConfiguration();
        try {
            initNim();
        } catch (RuntimeException e) {
            LogUtil.error("IM init fault", e);
        }
        // a login that leaves the IM logged out (the SMS code login) logs the user in as the start does
        Facade.getInstance().registerMediator(new Mediator("BrataniaApplication", null) {
            @Override
            public String[] listNotificationInterests() {
                return new String[]{Notification.USER_CHANGE};
            }

            @Override
            public void handleNotification(INotification notification) {
                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    LoginInfo loginInfo = nimLoginInfo();
                    if (loginInfo != null) {
                        NIMClient.getService(AuthService.class).login(loginInfo);
                    }
                }
            }
        });
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                oaid = ids;
            }
        }).getDeviceIds(this);
    }

    /**
     * IM SDK: the IM account ("fm-" and the server id) of the user saved from the last session logs
     * in again.
     */
    private void initNim() {
        DemoCache.setContext(this);
        NIMClient.init(this, nimLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        DemoHelper.getInstance().init(this);
    }

    /**
     * The IM login of the current user ("fm-" and the server id, with the IM password of its login
     * reply), which becomes the cached account; null when nobody is logged in.
     */
    public static LoginInfo nimLoginInfo() {
        User user = NMApplicationContext.getInstance().getCurrentUser();
        if (user == null || user.getServerId() == null || user.getServerId().length() == 0) {
            return null;
        }
        String account = "fm-" + user.getServerId();
        DemoCache.setAccount(account.toLowerCase());
        return new LoginInfo(account, user.getIMPassword());
    }

    /**
     * Loads the server's configuration of the app; the shop and exchange addresses are copied from it.
     */
    private void loadConfiguration() {
        ConfigurationBSGet service = new ConfigurationBSGet(this);
        service.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                ConfigurationMode configuration = (ConfigurationMode) result;
                if (configuration.getLoad_shop() != null) {
                    load_shop = configuration.getLoad_shop();
                }
                if (configuration.getShop_config_url() != null) {
                    shop_config_url = configuration.getShop_config_url();
                }
                if (configuration.getExchange_url() != null) {
                    exchange_url = configuration.getExchange_url();
                }
            }
        });
        service.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                LogUtil.error("Load server configuration fault", e);
            }
        });
        service.asyncExecute();
    }

    public static BrataniaApplication getApp() {
        return instance;
    }

    public static BrataniaApplication getInstance() {
        return instance;
    }

    /**
     * The activity on top of the stack.
     */
    public static Activity getActivity() {
        return ActivityManager.getInstance().getTopActivity();
    }

    /**
     * The activity in the foreground.
     */
    public static Activity getCurrentActivity() {
        return ActivityManager.getInstance().getResumedActivity();
    }

    /**
     * Closes the {@code count} activities on top of the stack; 0 closes every activity above the first
     * one (back to the home screen).
     */
    public static void finishActivity(int count) {
        ActivityManager.getInstance().finishTop(count);
    }

    public static void setIsSupportOaid(boolean isSupport) {
        isSupportOaid = isSupport;
    }

    public static void setIsSupportOaid(boolean isSupport, int code) {
        isSupportOaid = isSupport;
        errorCode = code;
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static String getOaid() {
        return oaid;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Set when the user leaves the app with the home key.
     */
    public void setExitByHomeKey(boolean exitByHomeKey) {
        this.exitByHomeKey = exitByHomeKey;
    }

    public void setLastExitTime(long lastExitTime) {
        this.lastExitTime = lastExitTime;
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
