/*
 * Provides the common base for the app's screens. onCreate inflates a shared root layout that
 * holds a navigation bar, tool bar, tip bars and two full-screen masks, and then lets the subclass
 * fill the main area through onCreateMainView. It registers a PureMVC mediator so that
 * notifications reach the subclass on the main thread, and it listens for screen and system-dialog
 * broadcasts. It also offers dialogs, toasts, auto-hiding tip messages, loading indicators and a
 * pop-up ad loaded from the server's ad queue. onDestroy undoes the registrations that onCreate
 * makes, so both must keep running in their current order.
 */
package com.mivetia.bratania.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.ad.service.biz.AdBSGetAll;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.utils.ActivityCollector;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.MyAdvertisementView;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.utils.PermissionReq;
import com.mivetia.bratania.utils.WebAdvertisementView;
import com.mivetia.bratania.utils.ZipUtils;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.widget.FloatWindowView;
import com.mivetia.bratania.widget.NavigationBar;
import com.mivetia.bratania.widget.TipMessageBar;
import com.mivetia.bratania.widget.ToolBar;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeCompat;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;

/**
 * Subclasses must implement onCreateMainView and getScreenName. They can override
 * observeNotifications, processNotifications and handleRestoreInstanceState to take part in the
 * notification flow and in state restore, which this class runs.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * mHandler reads the message code to decide which ad view to dismiss: MSG_DISMISS_DIALOG (0)
     * closes myAdvertisementView and MSG_DISMISS_DIALOG_WEB (1) closes webAdvertisementView. The
     * two values must stay distinct.
     */
    private static int MSG_DISMISS_DIALOG_WEB = 0x1;
    private static int MSG_DISMISS_DIALOG = 0x0;
    /**
     * Values for setToolbarMode. With FILL the main area ends at the top of the tool bar. With
     * OVERLAP the main area runs underneath the tool bar.
     */
    public static final int TOOLBAR_MODE_FILL = 1;
    public static final int TOOLBAR_MODE_OVERLAP = 2;
    protected Context context;
    protected NavigationBar navigationBar;
    protected View nightMaskView;
    protected RelativeLayout rootRelativeLayout;
    protected RelativeLayout mainRelativeLayout;
    protected ToolBar toolBar;
    protected TipMessageBar tipMessageBar;
    protected TipMessageBar tipProgressBar;
    /**
     * Set to true in onPause and back to false in onResume. While it is true, showToastMessage and
     * the alert dialogs that check it return without showing anything.
     */
    private boolean isInBackground;
    public static final int TOOLBAR_STATE_SHOW = 1;
    public static final int TOOLBAR_STATE_HIDE = 2;
    /**
     * Guards showToolBar and hideToolBar. It changes before any animation starts, so a repeated
     * call made while the bar is still sliding returns at once.
     */
    private int toolBarState;
    /**
     * createMainView applies this value after onCreateMainView, so a subclass can assign it inside
     * onCreateMainView to choose the layout mode.
     */
    protected int toolbarMode = TOOLBAR_MODE_FILL;
    protected View lockMainViewMask;
    protected LayoutInflater layoutInflater;
    protected Dialog dialog;
    protected MyToast toast;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions headImageDisplayOptions;
    protected ProgressDialog progressDialog;
    protected Timer hideTipMessageTimer;
    private ActivityMediator activityMediator;
    protected ZLoadingDialog loadDialog;
    boolean isExit = false;
    /**
     * Checked in onResume. When it is true there, setHomeExitReset clears it.
     */
    private boolean homeExit;
    protected boolean isShowClose = true;
    /**
     * True while showHelpPic uses nightMaskView to display an image. onResume then leaves the
     * mask's visibility alone, so the night-mode check does not hide the help picture.
     */
    protected boolean showingHelpPic = false;
    /**
     * Runs notification handling and tip-timer callbacks on the main thread. onCreate replaces it
     * with a new Handler.
     */
    protected Handler handler = new Handler();
    public String type = "";
    private boolean isFullScreen;
    private boolean instanceStateSaved;
    /**
     * createMainView attaches this listener to both bars only once, during onCreate. It therefore
     * has to be set before then, for example inside onCreateMainView; setting it later does not
     * reach the bars.
     */
    private View.OnClickListener backButtonOnClickListener;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Registered in onCreate and unregistered in onDestroy. unregisterReceiver throws if the
     * receiver was never registered, so the two calls must stay paired.
     */
    private MyBrocast brocast;
    public ZLoadingDialog audiodingdialog;
    /**
     * Captured once in onCreate. getScreenWidth and getScreenHeight read the current display
     * metrics on every call instead.
     */
    public int screenWidth;
    public int screenHeight;
    public ImageLoaderFactory.OnlyCacheImageLoader onlyCacheImageLoader;

    /**
     * Forwards the result to PermissionReq as well, so permission requests made through that
     * helper receive their callbacks.
     */
    @Override
    public void onRequestPermissionsResult( int requestCode,  String permissions[],  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionReq.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Only writes the name to the log, under the tag "mFirebaseAnalytics"; null or empty names are
     * skipped.
     */
    public void setScreenName(String screenName) {

        if (!StringUtil.isNullOrEmpty(screenName)){
            Log.i("mFirebaseAnalytics", screenName);
        }
    }



    /**
     * Detaches floatWindowView from the window's decor view. It assumes the view was added to the
     * decor view earlier.
     */
    protected void initDissmiss() {

        ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
        decorView.removeViewInLayout(floatWindowView);
    }


    public FloatWindowView floatWindowView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView below; the platform
        // rejects feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If locking the screen to portrait throws, the exception is only printed and creation
        // carries on.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mediator is registered before the layout is built, so notifications sent during
        // setup can already reach it; processNotifications runs later through handler.post.
        registerNotification();
        ActivityCollector.addActivity(this);
        imageLoader = ImageLoaderFactory.getImageLoader();
        onlyCacheImageLoader = ImageLoaderFactory.getOnlyCacheImageLoader();
        handler = new Handler();
        layoutInflater = LayoutInflater.from(BaseActivity.this);
        // The base layout is inflated with no parent and becomes the window content. The
        // subclass's content goes inside mainRelativeLayout, not in place of this layout.
        rootRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.base, null);
        setContentView(rootRelativeLayout);
        //屏幕宽度（像素）

        DisplayMetrics dm = new DisplayMetrics();
        // For example, a 1080×2340 display stores screenWidth 1080 and screenHeight 2340. These
        // values are not refreshed afterwards.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        layoutInflater = LayoutInflater.from(this);
        context = this;
        mainRelativeLayout = (RelativeLayout) findViewById(R.id.mainRelativeLayout);
        int stubImage = R.drawable.head_default;
        headImageDisplayOptions = ImageLoaderFactory.generateDefaultDisplayImageOptionsWithStubImage(stubImage);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        // The navigation bar starts hidden; subclasses reveal it with showNavigationBar.
        navigationBar.setVisibility(View.GONE);
        toolBar = (ToolBar) findViewById(R.id.toolBar);
        toolBarState = TOOLBAR_STATE_SHOW;
        tipMessageBar = (TipMessageBar) findViewById(R.id.tipMessageBar);
        tipProgressBar = (TipMessageBar) findViewById(R.id.tipProgressBar);
        tipProgressBar.setRootBackgroundResource(R.color.transparent);
        lockMainViewMask = findViewById(R.id.lockMainViewMask);
        nightMaskView = findViewById(R.id.nightMaskView);
        // Returning true consumes every touch, so when this mask is visible it blocks input to all
        // views beneath it.
        lockMainViewMask.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Runs only after every base view has been looked up and context has been set, because
        // createMainView and setToolbarMode use toolBar, navigationBar, mainRelativeLayout and
        // context.
        createMainView();
        // Each bringToFront call puts its view above the earlier ones. The final order from top to
        // bottom is lockMainViewMask, nightMaskView, navigationBar, toolBar, tipMessageBar, with
        // the subclass content below all of them.
        tipMessageBar.bringToFront();
        toolBar.bringToFront();
        navigationBar.bringToFront();
        nightMaskView.bringToFront();
        lockMainViewMask.bringToFront();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        brocast = new MyBrocast();

        registerReceiver(brocast, filter);
        filter.addAction("playaudio");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

       }

    private BroadcastReceiver ShowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("playaudio")) {
                boolean isShowClose = BaseActivity.this.isShowClose;
            }
        }
    };


    /**
     * All three broadcasts send the same PureMVC notification. When the system-dialog close comes
     * from the home key, it also records on the application object that the app was left by home
     * key, and the time that happened.
     */
    private class MyBrocast extends BroadcastReceiver {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {//关屏监听
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // TextUtils.equals accepts a null reason, so a close broadcast without the extra
                // is simply ignored.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    Facade.getInstance().sendNotification("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN");
                    BrataniaApplication.getApp().setExitByHomeKey(true);
                    BrataniaApplication.getApp().setLastExitTime(System.currentTimeMillis());
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                //开启屏幕
                Facade.getInstance().sendNotification("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN");
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                //关闭屏幕
                Facade.getInstance().sendNotification("com.mivetia.bratania.notification.SYSTEM_CLOSE_SCREEN");
            }
        }
    }

    /**
     * Clears the main area, then inflates the layout straight into it, because passing
     * mainRelativeLayout as the root attaches the result.
     */
    protected void setMainView(int resourceId) {
        mainRelativeLayout.removeAllViews();
        layoutInflater.inflate(resourceId, mainRelativeLayout);
    }

    /**
     * Replaces whatever the main area held with the given view. The view must not already have
     * another parent, or addView throws.
     */
    protected void setMainView(View view) {
        mainRelativeLayout.removeAllViews();
        mainRelativeLayout.addView(view);
    }

    public View getRootView() {
        return rootRelativeLayout;
    }

    /**
     * The icon type is refreshed on every call, even when the bar is already visible and the
     * method returns early.
     */
    public void showLoadingNewDataProgresssDialog() {
        tipProgressBar.setTipIconType(1, true);
        if (tipProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        tipProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Returns at once when the bar is already GONE. When animated, clearAnimation at the end keeps
     * the finished animation from staying attached to the bar.
     */
    public void hideNavigationBar(boolean animation) {
        if (navigationBar.getVisibility() == View.GONE) {
            return;
        }
        navigationBar.setVisibility(View.GONE);
        if (!animation) {
            navigationBar.setVisibility(View.GONE);
            return;
        }
        Animation navigationBarHideAnimation = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.navigation_bar_hide);
        navigationBarHideAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                navigationBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigationBar.clearAnimation();
            }
        });
        navigationBar.startAnimation(navigationBarHideAnimation);
    }

    @Override
    protected void onDestroy() {
        // The mediator and the receiver are removed first, so no notification or broadcast arrives
        // while the activity is being torn down.
        unregisterNotification();
        unregisterReceiver(brocast);
        // isDestroyed guards the dismiss calls so that no window of an already destroyed activity
        // is touched.
        if (dialog != null && !isDestroyed()) {
            dialog.dismiss();
        }
        if (progressDialog != null && !isDestroyed()) {
            progressDialog.dismiss();
        }
        ActivityCollector.removeActivity(this);
        if (imageLoader != null) {
            imageLoader.stop();
        }
        // Overwrites the stored "javascriptid" preference with an empty string, so its value does
        // not outlive this activity.
        SharedPreferencesUtil.putString(this, "javascriptid", "");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Marks the activity as backgrounded before Umeng records the pause; toasts and dialogs
        // check this flag.
        isInBackground = true;
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        isInBackground = false;
        super.onResume();
        if (homeExit) {
            setHomeExitReset();
        }
        if (!showingHelpPic) {
            // Shows the night mask whenever the app is in night mode, unless a help picture is
            // using the mask.
            nightMaskView.setVisibility(BrataniaApplication.getInstance().isNightMode() ? View.VISIBLE : View.GONE);
        }
        ViewGroup.LayoutParams params = navigationBar.getLayoutParams();
        // The bar height is 45 dp converted to pixels. At density 2.0 it is 90 px, and at 3.0 it
        // is 135 px, cast down to int.
        params.height = (int) (getDensity() * 45f);
        navigationBar.setLayoutParams(params);
        MobclickAgent.onResume(this);

        Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();

        // Forces the font scale back to 1.0 on every resume, so the system font-size setting does
        // not enlarge the app's text.
        config.fontScale = 1.0f;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Any Throwable from the subclass's onCreateMainView is printed and finishes the activity,
     * with a toast added for OutOfMemoryError. The steps after the try block still run after
     * finish, against whatever views exist.
     */
    private void createMainView() {
        try {
            onCreateMainView();
        } catch (Throwable t) {
            t.printStackTrace();
            if (t instanceof OutOfMemoryError) {
                showToastMessage(getString(R.string.error_out_of_memory));
            }
            finish();
        }
        // A subclass layout can include views with the ids customNavigationBar, customToolBar or
        // customToolBarOverlay. Each one is detached from its parent and given to the matching
        // bar, because a view can have only one parent.
        View customNavigationBar = findViewById(R.id.customNavigationBar);
        if (customNavigationBar != null) {
            try {
                // removeView is looked up by reflection, so the call works on whatever parent type
                // holds the view. If it fails, the error is logged and the view is still passed to
                // the bar.
                customNavigationBar.getParent().getClass().getMethod("removeView", View.class).invoke(customNavigationBar.getParent(), customNavigationBar);
            } catch (Exception e) {
                LogUtil.error("Can't add custom navigation bar", e);
            }
            navigationBar.setContentView(customNavigationBar);
        }
        View customToolBar = findViewById(R.id.customToolBar);
        if (customToolBar != null) {
            try {
                customToolBar.getParent().getClass().getMethod("removeView", View.class).invoke(customToolBar.getParent(), customToolBar);
            } catch (Exception e) {
                LogUtil.error("Can't add custom too bar", e);
            }
            toolBar.setContentView(customToolBar);
        }
        View customToolBarOverlay = findViewById(R.id.customToolBarOverlay);
        if (customToolBarOverlay != null) {
            try {
                customToolBarOverlay.getParent().getClass().getMethod("removeView", View.class).invoke(customToolBarOverlay.getParent(), customToolBarOverlay);
            } catch (Exception e) {
                LogUtil.error("Can't add custom too bar overlay", e);
            }
            toolBar.setOverlayView(customToolBarOverlay);
        }
        if (backButtonOnClickListener != null) {
            toolBar.setBackButtonOnClickListener(backButtonOnClickListener);
            navigationBar.setBackButtonOnClickListener(backButtonOnClickListener);
        }
        // Applies the mode only now that the subclass content exists, because the layout rule is
        // placed on mainRelativeLayout's current layout params.
        setToolbarMode(toolbarMode);
    }

    protected abstract void onCreateMainView();

    /**
     * Returns early if the bar is already visible. When animated, the bar becomes visible at the
     * start of the animation so that it can be seen sliding in.
     */
    public void showNavigationBar(boolean animation) {
        if (navigationBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!animation) {
            navigationBar.setVisibility(View.VISIBLE);
            return;
        }
        Animation navigationBarShowAnimation = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.navigation_bar_show);
        navigationBarShowAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                navigationBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navigationBar.clearAnimation();
            }
        });
        navigationBar.startAnimation(navigationBarShowAnimation);
    }

    /**
     * Uses the content's measured height as the slide distance. Before the first layout pass that
     * height is 0, so the bar is hidden with no visible movement.
     */
    public void hideToolBar(boolean animation) {
        hideToolBar(animation, toolBar.getContentLinearLayout().getMeasuredHeight());
    }

    /**
     * With animation, the content slides down by hideHeight over 300 ms and becomes GONE only when
     * the animation ends. For example, with hideHeight 150 it moves from y 0 to y 150 and then
     * disappears.
     */
    public void hideToolBar(boolean animation, int hideHeight) {
        if (toolBarState == TOOLBAR_STATE_HIDE) {
            return;
        }
        toolBarState = TOOLBAR_STATE_HIDE;
        if (!animation) {
            toolBar.getContentLinearLayout().setVisibility(View.GONE);
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, hideHeight);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolBar.getContentLinearLayout().setVisibility(View.GONE);
                toolBar.clearAnimation();
            }
        });
        toolBar.startAnimation(translateAnimation);
    }

    public void showToolBar(boolean animation) {
        showToolBar(animation, toolBar.getContentLinearLayout().getMeasuredHeight());
    }

    /**
     * Reverses hideToolBar: the content is made visible at the start and slides up from showHeight
     * to 0 over 300 ms.
     */
    public void showToolBar(boolean animation, int showHeight) {
        if (toolBarState == TOOLBAR_STATE_SHOW) {
            return;
        }
        toolBarState = TOOLBAR_STATE_SHOW;
        if (!animation) {
            toolBar.getContentLinearLayout().setVisibility(View.VISIBLE);
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, showHeight, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                toolBar.getContentLinearLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolBar.clearAnimation();
            }
        });
        toolBar.startAnimation(translateAnimation);
    }

    /**
     * FILL adds an ABOVE rule anchored to the tool bar. OVERLAP sets the anchor to 0, which
     * removes the rule so the main area extends under the bar. Any other value only records the
     * mode.
     */
    public void setToolbarMode(int mode) {
        this.toolbarMode = mode;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainRelativeLayout.getLayoutParams();
        if (toolbarMode == TOOLBAR_MODE_FILL) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.toolBar);
            toolBar.getContentLinearLayout().setBackgroundResource(R.mipmap.tool_bar_bg);
        } else if (toolbarMode == TOOLBAR_MODE_OVERLAP) {
            layoutParams.addRule(RelativeLayout.ABOVE, 0);
            toolBar.getContentLinearLayout().setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg_color));

        }
        mainRelativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Goes through the overridden getResources, so the density returned is the one already
     * adjusted by AutoSizeCompat.
     */
    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * The mediator is registered and removed under this name, so both calls must produce the same
     * string. That means toString and hashCode must not change during the activity's life.
     */
    private String getNotificationObserverName() {
        return toString() + "_" + hashCode();
    }

    /**
     * Creates the mediator at most once; its constructor calls getNotificationObserverName on this
     * instance.
     */
    private void registerNotification() {
        if (activityMediator == null) {
            activityMediator = new ActivityMediator();
        }
        Facade.getInstance().registerMediator(activityMediator);
        LogUtil.debug("Register notification for " + getNotificationObserverName());
    }

    /**
     * Removes the mediator by name only if one was created, so calling this before
     * registerNotification does nothing.
     */
    private void unregisterNotification() {
        if (activityMediator != null) {
            Facade.getInstance().removeMediator(getNotificationObserverName());
            LogUtil.debug("Unregister notification for " + getNotificationObserverName());
        }
    }

    /**
     * Called from onRestoreInstanceState. A subclass returns false when it cannot restore its
     * state, and the activity then finishes.
     */
    protected boolean handleRestoreInstanceState(Bundle savedInstanceState) {
        return true;
    }

    public boolean isInBackground() {
        return isInBackground;
    }

    /**
     * Listens for the names returned by observeNotifications. It hands each notification to
     * processNotifications through handler.post, so subclasses always handle notifications on the
     * main thread, whichever thread sent them.
     */
    public class ActivityMediator extends Mediator {

        public ActivityMediator() {
            super(getNotificationObserverName(), null);
        }

        @Override
        public String[] listNotificationInterests() {
            return observeNotifications();
        }

        @Override
        public void handleNotification(final INotification notification) {
            BaseActivity.this.handler.post(new Runnable() {

                @Override
                public void run() {
                    processNotifications(notification.getName(), notification.getBody());
                }
            });
        }
    }

    /**
     * The default observes nothing; subclasses return the notification names that
     * processNotifications should receive.
     */
    protected String[] observeNotifications() {
        return new String[]{};
    }

    protected void processNotifications(String notificationName, Object body) {
    }

    protected void setHomeExitReset() {
        homeExit = false;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * peekDecorView returns null until the window has a decor view, and in that case nothing is
     * done. Otherwise the keyboard is hidden using the decor view's window token.
     */
    public void hideSoftKeyboard() {
        final View currentFocusView = getWindow().peekDecorView();
        if (currentFocusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    /**
     * loadDialog is shared with showProgressDialog(String, boolean) and hideDialog. After
     * hideDialog sets it to null, the next call builds a new leaf-style dialog; otherwise the
     * existing instance, whichever style it has, is shown again.
     */
    public void showLoadingView() {
        if (loadDialog != null) {
            loadDialog.show();

        } else {
            loadDialog = new ZLoadingDialog(BaseActivity.this);
            loadDialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                    .setLoadingColor(Color.RED)//颜色
                    .setHintText("Loading...")
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.GRAY)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();

        }
    }

    /**
     * Null exceptions are ignored. Otherwise the error is logged and handled with an empty detail
     * suffix.
     */
    public void showExceptionMessage(Exception e) {
        if (e == null) {
            return;
        }
        LogUtil.error(e.getMessage(), e);
        showExceptionMessage(e, "");
    }

    /**
     * The public version gets short user-facing alerts or tip bars; other builds get dialogs that
     * add detail through showFaultExceptionDialog. Remote errors are matched by their simple class
     * name, so an unlisted subclass of RemoteServiceException falls through to the network-error
     * message. An IOException other than a socket timeout or socket error leads to no message.
     */
    public void showExceptionMessage(Exception e, String message) {
        if (Config.isPublicVersion()) {
            if (e instanceof RemoteServiceException) {
                switch (e.getClass().getSimpleName()) {
                    case "AccountCanNotAccessException":
                        showAlertDialog(NMApplicationContext.getInstance().getSetting().optString("account_disabled"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        break;
                    // After the user presses OK, this alert opens LoginActivity.
                    case "InvalidTokenException":
                        showAlertDialog(getString(R.string.exception_invalid_token), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case "AccountIsNotActivateException":
                        showAlertDialog(NMApplicationContext.getInstance().getSetting().optString("account_not_activated"));
                        break;
                    case "AccountCanNotSpeakException":
                        showAlertDialog(NMApplicationContext.getInstance().getSetting().optString("the_account_was_banned"));
                        break;
                    case "OppositeAccountIsNotActivateException":
                        showAlertDialog(getString(R.string.exception_opposite_account_not_activate));
                        break;
                    case "ServerInternalException":
                        showFaultTipMessageAndHide(getString(R.string.error_negative_100));
                        break;
                    case "ServerInterfaceException":
                        showFaultTipMessageAndHide(getString(R.string.error_200));
                        break;
                    case "RemoteDataEmptyException":
                        showFaultTipMessageAndHide(getString(R.string.occur_server_data_error));
                        break;
                    default:
                        showFaultTipMessageAndHide(getString(R.string.occur_network_error));
                        break;
                }
            } else if (e instanceof IOException) {
                if (e instanceof SocketTimeoutException) {
                    showFaultTipMessageAndHide(getString(R.string.occur_network_error));
                } else if (e instanceof SocketException) {
                    showFaultTipMessageAndHide(getString(R.string.occur_network_error));
                }
            } else {
                showFaultTipMessageAndHide(getString(R.string.occur_unknow_error));
            }
        } else {
            if (e instanceof RemoteServiceException) {
                switch (e.getClass().getSimpleName()) {
                    case "AccountCanNotAccessException":
                        showFaultExceptionDialog(e, getString(R.string.exception_account_cannot_access), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        break;
                    case "InvalidTokenException":
                        showFaultExceptionDialog(e, getString(R.string.exception_invalid_token) + " \r\n " + e.getMessage() + "\r\nSTACK: " + e.getStackTrace(), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        });
                        break;
                    case "AccountIsNotActivateException":
                        showFaultExceptionDialog(e, getString(R.string.exception_account_not_activate));
                        break;
                    case "AccountCanNotSpeakException":
                        showFaultExceptionDialog(e, getString(R.string.exception_account_cannot_speak));
                        break;
                    case "OppositeAccountIsNotActivateException":
                        showFaultExceptionDialog(e, getString(R.string.exception_opposite_account_not_activate));
                        break;
                    case "ServerInternalException":
                        showFaultExceptionDialog(e, getString(R.string.error_negative_100) + message);
                        break;
                    case "ServerInterfaceException":
                        showFaultExceptionDialog(e, getString(R.string.error_200) + message);
                        break;
                    case "RemoteDataEmptyException":
                        showFaultExceptionDialog(e, getString(R.string.occur_server_data_error) + message);
                        break;
                    default:
                        showFaultExceptionDialog(e, getString(R.string.occur_network_error) + message);
                        break;
                }
            } else if (e instanceof IOException) {
                if (e instanceof SocketTimeoutException) {
                    showFaultExceptionDialog(e, getString(R.string.occur_network_error) + message);
                } else if (e instanceof SocketException) {
                    showFaultExceptionDialog(e, getString(R.string.occur_network_error) + message);
                }
            } else {
                showFaultExceptionDialog(e, getString(R.string.occur_unknow_error) + message);
            }
        }
    }

    /**
     * In non-public builds the message appears as a blocking alert. In the public version it
     * appears in the tip bar with icon type 3 and hides itself after 3000 ms.
     */
    public void showFaultTipMessageAndHide(String message) {
        if (!Config.isPublicVersion()) {
            showAlertDialog(message);
        } else {
            showTipMessageAndHide(message, 3);
        }
    }

    public void showTipMessageAndHide(String message, int tipMessageIconType) {
        showTipMessage(message, tipMessageIconType);
        hideTipMessage(3000);
    }

    /**
     * Cancels any pending hide first, so an earlier schedule cannot hide this new message. The
     * text updates even while the bar is visible, but the show animation runs only when the bar
     * first appears.
     */
    public void showTipMessage(String message, int tipMessageIconType) {
        stopHideTipMessageTimer();
        tipMessageBar.setTipIconType(tipMessageIconType);
        tipMessageBar.setMessage(message);
        if (tipMessageBar.getVisibility() == View.VISIBLE) {
            return;
        }
        tipMessageBar.setVisibility(View.VISIBLE);
        Animation tipMessageBarShowAnimation = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.tip_message_bar_show);
        tipMessageBar.startAnimation(tipMessageBarShowAnimation);
    }

    /**
     * Does nothing if the bar is already hidden; otherwise it schedules the hide after delay
     * milliseconds.
     */
    public void hideTipMessage(int delay) {
        if (tipMessageBar.getVisibility() == View.GONE) {
            return;
        }
        startHideTipMessageTimer(delay);
    }

    /**
     * Timer runs its task on a background thread, so the hide is posted back through handler to
     * touch the views on the main thread. Each call replaces the previous timer, so only the
     * latest delay takes effect.
     */
    public void startHideTipMessageTimer(int delay) {
        stopHideTipMessageTimer();
        hideTipMessageTimer = new Timer();
        hideTipMessageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideTipMessage();
                    }
                });
            }
        }, delay);
    }

    public void stopHideTipMessageTimer() {
        if (hideTipMessageTimer != null) {
            hideTipMessageTimer.cancel();
            hideTipMessageTimer = null;
        }
    }

    /**
     * Always hides the progress bar as well. The hide animation is started and visibility is then
     * set to GONE right away.
     */
    public void hideTipMessage() {
        if (tipProgressBar.getVisibility() != View.GONE) {
            tipProgressBar.setVisibility(View.GONE);
        }
        if (tipMessageBar.getVisibility() == View.GONE) {
            return;
        }
        Animation tipMessageBarHideAnimation = AnimationUtils.loadAnimation(BaseActivity.this, R.anim.tip_message_bar_hide);
        tipMessageBar.startAnimation(tipMessageBarHideAnimation);
        tipMessageBar.setVisibility(View.GONE);
    }

    public void showFaultExceptionDialog(Exception e, String place) {
        showFaultExceptionDialog(e, place, null);
    }

    /**
     * Builds the text as place, then "1." followed by the exception message (or its cause when the
     * message is empty), then "2." followed by the first stack frame class containing "BS" whose
     * method contains "onExecute". For example: "Network
     * error\r\n1.timeout\r\n2.com.x.UserBSLogin". The dialog is shown with copyOnOk set, so
     * pressing OK copies the whole text.
     */
    public void showFaultExceptionDialog(Exception e, String place, DialogInterface.OnClickListener onClickListener) {
        StringBuilder messageStringBuilder = new StringBuilder();
        messageStringBuilder.append(place);
        if (e != null) {
            if (StringUtil.isNullOrEmpty(e.getMessage())) {
                messageStringBuilder.append("\r\n1.");
                messageStringBuilder.append(e.getCause());
            } else {
                messageStringBuilder.append("\r\n1.");
                messageStringBuilder.append(e.getMessage());
            }
            StackTraceElement[] stackTraces = e.getStackTrace();
            if (stackTraces != null) {
                for (StackTraceElement stackTrace : stackTraces) {
                    if ((stackTrace.getMethodName().contains("onExecute") && (stackTrace.getClassName().contains("BS")))) {
                        stackTrace.getClassName();

                        messageStringBuilder.append("\r\n2.");
                        messageStringBuilder.append(stackTrace.getClassName());
                        break;
                    }
                }
            }
        }
        showAlertDialog(messageStringBuilder.toString(), NMApplicationContext.getInstance().getSetting().optString("ok"), onClickListener, true);
    }

    /**
     * 带取消按钮的对话框
     */
    public void showAlertDialog_All(String title, String tips, String cencle, String sure, DialogInterface.OnClickListener onCencel, DialogInterface.OnClickListener onSure) {
        dialog = new Dialog(this, R.style.Theme_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.comm_dialog_all, null);
        TextView dialog_title = (TextView) layout.findViewById(R.id.title);
        dialog_title.setText(title);
        TextView content = (TextView) layout.findViewById(R.id.content);
        content.setText(tips);
        Button ok_view = (Button) layout.findViewById(R.id.cancle);
        ok_view.setText(cencle);
        Button cencle_view = (Button) layout.findViewById(R.id.ok);
        cencle_view.setText(sure);
        layout.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCencel != null) {
                    onCencel.onClick(dialog, 0);
                }

            }
        });
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onSure != null) {
                    onSure.onClick(dialog, 0);
                }
            }
        });
        dialog.setContentView(layout);
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏 圆圈 进度条
     */
    public void hideDialog() {
        if (loadDialog != null && !isDestroyed()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The ProgressDialog is created once and reused. A null message keeps the text from the
     * previous call.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Uses the same loadDialog as showLoadingView, so hideDialog closes this one too. On the first
     * call the dialog is built and shown with the given text; on later calls only the hint text
     * and cancelable flag change before it is shown again.
     */
    public void showProgressDialog(String message, boolean cacneable) {

        if (loadDialog == null) {
            loadDialog = new ZLoadingDialog(BaseActivity.this);
            loadDialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(getColor(R.color.pac_blue))//颜色
                    .setHintText(message)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            loadDialog.setCanceledOnTouchOutside(false);
        }
        if (message != null) {
            loadDialog.setHintText(message);
        }
        loadDialog.setCancelable(cacneable);
        loadDialog.create();
        loadDialog.show();
    }

    public void showToastMessage(int messageId) {
        showToastMessage(getString(messageId), false);
    }

    public void showToastMessage(int messageId, boolean debug) {
        showToastMessage(getString(messageId), debug);
    }

    public void showToastMessage(String message) {
        showToastMessage(message, false);
    }

    /**
     * Returns at once while the activity is paused. The toast is created once, centred, and then
     * reused for later messages.
     */
    public void showToastMessage(String message, boolean debug) {
        if (isInBackground()) {
            return;
        }
        if (toast == null) {
            toast = MyToast.makeText(this, null, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (debug && !Config.isPublicVersion()) {
            new StringBuilder(message);
            return;
        }
        toast.setMessage(message);
        toast.show();
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener onOKClickListener, DialogInterface.OnClickListener noListener) {
        showAlertDialog(message, getString(R.string.ok), getString(R.string.cancle), onOKClickListener, noListener);
    }

    public void showAlertDialog(int messageId, DialogInterface.OnClickListener onOKClickListener, DialogInterface.OnClickListener onNoClickListener) {
        showAlertDialog(getString(messageId), getString(R.string.ok), getString(R.string.cancle), onOKClickListener, onNoClickListener);
    }

    /**
     * Returns at once while the activity is paused. It dismisses the dialog held in the dialog
     * field before replacing it, so only one of these dialogs is open at a time. Both buttons
     * dismiss first and then pass which = 0, so a listener cannot tell the buttons apart by that
     * argument.
     */
    public void showAlertDialog(String message, String positiveButtonText, String negativeButtonText, DialogInterface.OnClickListener onOKClickListener, DialogInterface.OnClickListener noListener) {
        if (isInBackground) {
            return;
        }
        if (dialog != null && !isDestroyed()) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.comm_dialog, null);
        Button ok = (Button) layout.findViewById(R.id.ok);
        Button cancle = (Button) layout.findViewById(R.id.cancle);
        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(message);
        cancle.setText(negativeButtonText);
        ok.setText(positiveButtonText);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (noListener != null) {
                    noListener.onClick(dialog, 0);
                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onOKClickListener != null) {
                    onOKClickListener.onClick(dialog, 0);
                }
            }
        });
        dialog.setContentView(layout);
        // BadTokenException happens when the activity's window is no longer valid. It is only
        // printed, so a late dialog fails without crashing.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog(int messageId, String positiveButtonText, DialogInterface.OnClickListener onOKClickListener) {
        showAlertDialog(getString(messageId), positiveButtonText, onOKClickListener);
    }

    public void showAlertDialog(String message, String positiveButtonText, DialogInterface.OnClickListener onOKClickListener) {
        showAlertDialog(message, positiveButtonText, onOKClickListener, false);
    }

    public void showAlertDialog(String message, String positiveButtonText, DialogInterface.OnClickListener onOKClickListener, final boolean copyOnOk) {
        showAlertDialog(message, null, positiveButtonText, onOKClickListener, copyOnOk);
    }

    public void showRefreshingProgressDialog() {
        showProgressDialog(getString(R.string.loading_data));
    }


    /**
     * Pressing OK finishes the activity, so this suits errors after which the screen cannot
     * continue.
     */
    public void showSingleButtonAlertDialog(String message) {
        showSingleButtonAlertDialog(null, message, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * The dialog is local and not stored in the dialog field, so onDestroy does not dismiss it. A
     * null or empty title, message or button text leaves the layout's own text in place.
     */
    public void showSingleButtonAlertDialog(String title, String message, String positiveButtonText, DialogInterface.OnClickListener onOKClickListener) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.comm_dialog_single_btn, null);
        if (!StringUtil.isNullOrEmpty(title)) {
            TextView cancle = (TextView) layout.findViewById(R.id.title);
            cancle.setText(title);
        }
        if (!StringUtil.isNullOrEmpty(message)) {
            TextView cancle = (TextView) layout.findViewById(R.id.tv_success_tips);
            cancle.setText(message);
        }
        if (!StringUtil.isNullOrEmpty(positiveButtonText)) {
            TextView ok = (TextView) layout.findViewById(R.id.ok);
            ok.setText(positiveButtonText);
        }
        Button ok = (Button) layout.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onOKClickListener != null) {
                    onOKClickListener.onClick(dialog, 0);
                }
            }
        });
        dialog.setContentView(layout);
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }


    /**
     * 购买成功界面
     */

    public void showSingleButtonAlertDialog2(String message) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.comm_dialog_single_btn2, null);

        if (!StringUtil.isNullOrEmpty(message)) {
            TextView cancle = (TextView) layout.findViewById(R.id.tv_success_tips);
            cancle.setText(message);
        }

        Button ok = (Button) layout.findViewById(R.id.ok);
        ok.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(layout);
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }


    /**
     * Acts only when the input method is active. An exception during the hide, such as a null
     * current focus, is caught and ignored.
     */
    protected void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            try {
                imm.hideSoftInputFromWindow(((BaseActivity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    public void setBackButtonOnClickListener(View.OnClickListener onClickListener) {
        backButtonOnClickListener = onClickListener;
    }

    /**
     * Tapping tv_tips closes the dialog and calls onCancelListener with the tapped view; the
     * button only closes it.
     */
    public void showForgetPawAlertDialog(final View.OnClickListener onCancelListener) {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.view_alert, null);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_tips);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
            }
        });
        Button ok = (Button) layout.findViewById(R.id.btn);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Returns at once while the activity is paused, and replaces any dialog held in the dialog
     * field. On OK the dialog is closed first and the input is then read. Non-empty text goes to
     * onOKClickListener; empty text shows a toast, and the dialog stays closed.
     */
    public void showInputGoodsIdAlertDialog(String message, String positiveButtonText, String negativeButtonText, MyDialogInterface onOKClickListener, DialogInterface.OnClickListener noListener) {
        if (isInBackground) {
            return;
        }
        if (dialog != null && !isDestroyed()) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.comm_dialog_input_title, null);
        Button ok = (Button) layout.findViewById(R.id.ok);
        Button cancle = (Button) layout.findViewById(R.id.cancle);
        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText(message);
        EditText inputView = (EditText) layout.findViewById(R.id.et_input);
        cancle.setText(negativeButtonText);
        ok.setText(positiveButtonText);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (noListener != null) {
                    noListener.onClick(dialog, 0);
                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (onOKClickListener != null) {

                    String goodId = inputView.getText().toString();

                    if (!TextUtils.isEmpty(goodId)) {
                        onOKClickListener.onClick(goodId);
                    } else {
                        showToastMessage(getString(R.string.Base_correct_product_id));
                    }

                }
            }
        });
        dialog.setContentView(layout);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The button with id cancle shows positiveButtonText and calls noListener; the button with id
     * ok shows negativeButtonText and calls onOKClickListener. Each dismisses the dialog first.
     */
    public void showAlertDialogAddGoods(String message, String contentTitle, String contentText, String positiveButtonText,
                                        String negativeButtonText, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener onOKClickListener) {
        dialog = new Dialog(this, R.style.Theme_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.comm_dialog_add_goods, null);
        TextView dialog_title = (TextView) layout.findViewById(R.id.title);
        dialog_title.setText(message);
        TextView tv_contenttitle = (TextView) layout.findViewById(R.id.content_title);
        tv_contenttitle.setText(contentTitle);
        TextView content = (TextView) layout.findViewById(R.id.content);
        content.setText(contentText);
        Button ok_view = (Button) layout.findViewById(R.id.cancle);
        ok_view.setText(positiveButtonText);
        Button cencle_view = (Button) layout.findViewById(R.id.ok);
        cencle_view.setText(negativeButtonText);
        layout.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (noListener != null) {
                    noListener.onClick(dialog, 0);
                }

            }
        });
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onOKClickListener != null) {
                    onOKClickListener.onClick(dialog, 0);
                }
            }
        });
        dialog.setContentView(layout);
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Single-button dialog that the back key cannot cancel. The English line is shown only when
     * englishTitle is non-empty. On OK the dialog closes, the message is copied if copyOnOk is
     * set, and then the listener runs.
     */
    public void showAlertDialog(final String message, String englishTitle, String positiveButtonText, DialogInterface.OnClickListener onOKClickListener, final boolean copyOnOk) {
        if (isInBackground) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.tip_dialog_view, null);
        //标题
        TextView dialogTitle = (TextView) layout.findViewById(R.id.title);
        dialogTitle.setText(message);
        //内容
        TextView dialogMessage = (TextView) layout.findViewById(R.id.titleEn);


        if (!StringUtil.isNullOrEmpty(englishTitle)) {
            layout.findViewById(R.id.titleEn).setVisibility(View.VISIBLE);
            dialogMessage.setText(englishTitle);
        }

        Button ok_view = (Button) layout.findViewById(R.id.ok);
        ok_view.setText(positiveButtonText);
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (copyOnOk) {
                    copyToClipBoard(message);
                }
                if (onOKClickListener != null) {
                    onOKClickListener.onClick(dialog, 0);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制到剪切板
     */
    public void copyToClipBoard(String message) {
        // Uses the text-only setText of android.content.ClipboardManager, replacing whatever was
        // on the clipboard.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(message);
    }

    /**
     * These shorter overloads fill in the localized OK label and end in the single-button
     * showAlertDialog with copyOnOk false.
     */
    public void showAlertDialog(int messageId) {
        showAlertDialog(getString(messageId), getString(R.string.ok), null);
    }

    public void showAlertDialog(String message) {
        showAlertDialog(message, getString(R.string.ok), null);
    }

    public void showAlertDialogGetIt(String message) {
        showAlertDialog(message, getString(R.string.ok), null);
    }

    public void showAlertDialogGetItWithEn(String message, String englishTitle) {
        showAlertDialog(message, englishTitle, getString(R.string.ok), null, false);
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener onOKClickListener) {
        showAlertDialog(message, getString(R.string.ok), onOKClickListener);
    }

    public void showAlertDialog(int messageId, DialogInterface.OnClickListener onOKClickListener) {
        showAlertDialog(getString(messageId), getString(R.string.ok), onOKClickListener);
    }

    public void insertSwipeBackLayout() {
    }

    protected abstract String getScreenName();

    /**
     * Reuses the night mask to show a full-screen image. Any key press then restores the mask
     * through restoreNightMaskViewState, and onResume leaves the mask alone while showingHelpPic
     * is true.
     */
    protected void showHelpPic(int resourceId) {
        LogUtil.debug("showHelpPic");
        nightMaskView.setVisibility(View.VISIBLE);
        nightMaskView.setBackgroundResource(resourceId);
        nightMaskView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                restoreNightMaskViewState();
                return true;
            }
        });
        showingHelpPic = true;
    }

    /**
     * Returns true only when a help picture was showing and has now been removed, so a caller can
     * treat the key or back press as handled. The mask returns to the night colour and stays
     * visible only in night mode.
     */
    protected boolean restoreNightMaskViewState() {
        if (showingHelpPic) {
            showingHelpPic = false;
            if (nightMaskView != null) {
                nightMaskView.setBackgroundResource(R.color.night_cover_color);
                nightMaskView.setOnKeyListener(null);
                boolean nightMode = BrataniaApplication.getInstance().isNightMode();
                if (!nightMode) {
                    nightMaskView.setVisibility(View.GONE);
                }
                return true;
            }
        }
        return false;
    }

    public void showLoadingNewDataTipMessage() {
        showLoadingNewDataProgresssDialog();
    }

    /**
     * 避免重复强制转换
     *
     * @param id  资源id
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }


    /**
     * Works like showProgressDialog(String, boolean) but keeps its own instance, and the dialog
     * can never be cancelled by the user. AudioLoadingDialogDismiss does not clear the field, so
     * later calls reuse the same dialog.
     */
    public void AudioLoadingDialog(String message) {

        if (audiodingdialog == null) {
            audiodingdialog = new ZLoadingDialog(BaseActivity.this);
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(getColor(R.color.pac_blue))//颜色
                    .setHintText(message)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (message != null) {
            audiodingdialog.setHintText(message);
        }
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();
        audiodingdialog.show();
    }


    public void AudioLoadingDialogDismiss() {
        if (audiodingdialog != null && !isDestroyed()) {

            audiodingdialog.dismiss();


        }
    }


    // 广告弹窗逻辑

    private MyAdvertisementView myAdvertisementView;

    private WebAdvertisementView webAdvertisementView;


    /**
     * Receives the delayed dismiss messages sent by showAdDialog and MyDownloadAnsy. isDestroyed
     * keeps it from dismissing an ad window after the activity is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (MSG_DISMISS_DIALOG == msg.what) {
                if (myAdvertisementView != null && !isDestroyed()) {
                    myAdvertisementView.dismiss();
                }
            } else if (MSG_DISMISS_DIALOG_WEB == msg.what) {
                if (webAdvertisementView != null && !isDestroyed()) {
                    webAdvertisementView.dismiss();
                }
            }

        }
    };


    public void loadPaperAd() {

        loadPaperAdshow();

    }


    /**
     * Requests the ad queues with version "0". On success it shows only the first queue whose code
     * is "1_11"; a null result is ignored.
     */
    private void loadPaperAdshow() {
        AdBSGetAll asyncTask = new AdBSGetAll(this);
        asyncTask.setCurrentVersion("0");
        asyncTask.setOnSuccessHandler((s, result) -> {
            if (result == null) {
                return;
            }
            AdBSGetAll.ServiceResult serviceResult = (AdBSGetAll.ServiceResult) result;
            List<AdQueue> dataList = serviceResult.getQueueList();
            for (int i = 0; i < dataList.size(); i++) {

                String code = dataList.get(i).getCode();


                if (code.equals("1_11")) {

                    AdQueueCache adCache = new AdQueueCache();
                    adCache.setAdQueue(dataList.get(i));
                    showAdDialog(adCache);
                    break;
                }
            }


        });
        asyncTask.asyncExecute();
    }

    private void showAdDialog(AdQueueCache adCache) {

        // time is the queue's display length as a string. For a positive value N the ad is shown
        // and dismissed after (N+3)×1000 ms, so "5" gives 8000 ms. For "0" it is not shown at all,
        // and for an empty value it is shown for 8000 ms. The same rule applies in every branch
        // below and in onPostExecute.
        time = adCache.getAdQueue().getShowlong();


        if (adCache.getAdQueue().getContentSource() == AdQueue.CONTENT_FROM_GOOGLE) {
            String google = adCache.getAdQueue().getGoogleAdCode().trim();
            Log.i("loadCoverAdshowAdDialog", adCache.getAdQueue().getContentSource() + "");
            // A code containing "app-" is loaded as an interstitial ad and shown once it loads.
            // Any other code goes to MyAdvertisementView.
            if (google.contains("app-")) {

                initInterstitialAd(google);

            } else {


                myAdvertisementView = new MyAdvertisementView(this, adCache.getAdQueue());
                Log.i("loadCoverAd", "555");
                if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) > 0) {

                    myAdvertisementView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, (Integer.parseInt(time) + 3) * 1000);
                } else if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) == 0) {

                } else {
                    myAdvertisementView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 8000);
                }
            }
        }

        //H5

        else if (adCache.getAdQueue().getContentSource() == 3) {
            // The queue's ad code is handed directly to WebAdvertisementView for display.
            String googleadcode = adCache.getAdQueue().getGoogleAdCode();
            webAdvertisementView = new WebAdvertisementView(context, googleadcode);
            if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) > 0) {
                webAdvertisementView.showDialog();
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, (Integer.parseInt(time) + 3) * 1000);
            } else if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) == 0) {

            } else {
                webAdvertisementView.showDialog();
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, 8000);
            }
        }
        // 本地h5
        else if (adCache.getAdQueue().getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {

            // The file name is the last path segment of the first ad's URL. The part before its
            // first dot names the folder to unzip into, so ".../promo.zip" gives "promo/". The ad
            // itself is shown later, in MyDownloadAnsy.onPostExecute.
            String downUrl = adCache.getAdQueue().getAds().get(0).getV_url();
            String filename = downUrl.substring(downUrl.lastIndexOf("/") + 1);
            zipStoragePath = zipStoragePath + filename;
            // action and lable are kept in fields because MyDownloadAnsy passes them to the web ad
            // view once the download finishes.
            action = adCache.getAdQueue().getPositionid();
            if (adCache.getAdQueue().getAds().size() > 0) {

                lable = adCache.getAdQueue().getAds().get(0).getCustomer_id();
            }

            String[] split = filename.split("\\.");
            adUnZipPath = adUnZipPath + "/" + split[0] + "/";
            File file = new File(adUnZipPath);
            file.mkdirs();
            new MyDownloadAnsy().execute(downUrl);


        }

        // 谷歌激励视频
        else if (adCache.getAdQueue().getContentSource() == 7) {

            String google = adCache.getAdQueue().getGoogleAdCode().trim();
            // Loads a rewarded ad from the trimmed ad code; it plays as soon as loading completes.
            gameOverRewardedAd = createAndLoadRewardedAd(google);
        }


        // 图片广告
        else if (adCache.getAdQueue().getContentSource() == AdQueue.CONTENT_FROM_CMS) {
            // Builds an image ad from the first ad's vertical image and target URL.
            String imageurl = adCache.getAdQueue().getAds().get(0).getVerticalImageURL();
            String targetUrl = adCache.getAdQueue().getAds().get(0).getTargetUrl();
            webAdvertisementView = new WebAdvertisementView(context, imageurl, targetUrl, adCache.getAdQueue().getAds().get(0));
            if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) > 0) {
                webAdvertisementView.showDialog();
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, (Integer.parseInt(time) + 3) * 1000);
            } else if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) == 0) {

            } else {
                webAdvertisementView.showDialog();
                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, 8000);
            }
        }

    }
    private RewardedAd gameOverRewardedAd;

    private String zipStoragePath = Config.H5_CORVER_AD_ZIP_PATH;
    private String adUnZipPath = Config.H5_CORVER_AD_ZIP_PATH;
    private String action = "";
    private String lable = "";
    /**
     * Written by showAdDialog and read later by MyDownloadAnsy.onPostExecute, so a second ad
     * arriving before a download finishes changes the timing used for the first one.
     */
    private String time = "";

    /**
     * Starts an asynchronous load. The ad that plays is the one delivered to onAdLoaded, which
     * shows it at once with adCallback. The value returned is the local anonymous RewardedAd built
     * here.
     */
    public RewardedAd createAndLoadRewardedAd(String string) {

        RewardedAd rewardedAd = new RewardedAd() {
            @Override
            public String getAdUnitId() {
                return null;
            }

            @Override
            public FullScreenContentCallback getFullScreenContentCallback() {
                return null;
            }

            @Override
            public void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {

            }

            @Override
            public OnPaidEventListener getOnPaidEventListener() {
                return null;
            }

            @Override
            public void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener) {

            }

            @Override
            public void setImmersiveMode(boolean b) {

            }

            @Override
            public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener onUserEarnedRewardListener) {

            }

            @Override
            public RewardItem getRewardItem() {
                return null;
            }

            @Override
            public ResponseInfo getResponseInfo() {
                return null;
            }

            @Override
            public Bundle getAdMetadata() {
                return null;
            }

            @Override
            public void setServerSideVerificationOptions(@NonNull ServerSideVerificationOptions serverSideVerificationOptions) {

            }

            @Override
            public void setOnAdMetadataChangedListener(@Nullable OnAdMetadataChangedListener onAdMetadataChangedListener) {

            }

            @Override
            public OnAdMetadataChangedListener getOnAdMetadataChangedListener() {
                return null;
            }
        };
        final RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // Ad successfully loaded.
                ad.show(BaseActivity.this, adCallback);
                Log.i("createAndLoadRewardedAd", "onRewardedAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                Log.i("createAndLoadRewardedAd", "onRewardedAdFailedToLoad");
            }
        };
        RewardedAd.load(this, string,
                new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }


    //回调

    OnUserEarnedRewardListener adCallback = new OnUserEarnedRewardListener() {

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
        }

        public void onRewardedAdOpened() {
        }

        public void onRewardedAdClosed() {
        }

        public void onRewardedAdFailedToShow(int errorCode) {
        }
    };


    public FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Downloads the zipped HTML ad on a background thread, then unzips it and shows it on the main
     * thread. It relies on zipStoragePath, adUnZipPath, action, lable and time, which showAdDialog
     * set before execute.
     */
    class MyDownloadAnsy extends AsyncTask<String, Integer, Integer> {

        int isDownloadSuccess = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Integer doInBackground(String... strings) {
            OutputStream output = null;
            HttpURLConnection urlConnection = null;
            InputStream input = null;

            try {
                URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(20 * 1000);
                // Only an HTTP 200 response is saved. Any other status, a malformed URL or an
                // IOException yields 0, and the finally block still closes both streams and
                // disconnects.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    int fileSize = 0;
                    long downSize = 0;
                    fileSize = urlConnection.getContentLength();
                    input = urlConnection.getInputStream();
                    output = new FileOutputStream(zipStoragePath);
                    // Data is read in chunks of up to 10 MB. Each chunk is written to the zip file
                    // after the progress check.
                    byte[] data = new byte[10 * 1024 * 1024];
                    int oldProgress = 0;
                    int count = 0;
                    while ((count = (input.read(data))) != -1) {
                        downSize += count;
                        int currentProgress = 0;
                        if (fileSize > 0) {
                            // The product is computed as a long, so large files do not overflow.
                            // For example, 500,000 of 2,000,000 bytes gives 25. When the length is
                            // unknown (-1) the progress stays at 0 and nothing is published.
                            currentProgress = (int) ((100 * downSize) / fileSize);
                        }
                        // Progress is published only when the whole-percent value changes, which
                        // limits the calls to onProgressUpdate to about 100.
                        if (currentProgress != oldProgress) {
                            publishProgress(currentProgress);
                            oldProgress = currentProgress;
                        }
                        output.write(data, 0, count);
                    }
                    isDownloadSuccess = 1;
                    return 1;
                } else {
                    return 0;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // A failed unzip is only printed, and the web view is still pointed at index.html
            // inside the unzip folder.
            if (integer == 1) {
                try {
                    ZipUtils.UnZipFolder(zipStoragePath, adUnZipPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String path = ("file:///" + adUnZipPath + "index.html");
                webAdvertisementView = new WebAdvertisementView(context, path, action, lable);

                if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) > 0) {
                    webAdvertisementView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, (Integer.parseInt(time) + 3) * 1000);
                } else if (!StringUtil.isNullOrEmpty(time) && Integer.parseInt(time) == 0) {
                    // A display length of "0" means the ad is downloaded and unzipped but never
                    // shown.
                    return;
                } else {
                    webAdvertisementView.showDialog();
                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG_WEB, 8000);
                }

            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.d("===", values[0] + "");
            super.onProgressUpdate(values);
        }
    }


    //插屏广告

    private void initInterstitialAd(String ca_id) {
        Log.e("onAdLoaded 插屏广告", ca_id);

        InterstitialAd.load(this, ca_id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.show(BaseActivity.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("onAdLoaded 插屏广告", "onAdFailedToLoad" + loadAdError);
            }


        });
    }


    @Override
    public Resources getResources() {
        // Each call lets AutoSize adjust the global density before the resources are returned.
        // Every density lookup in this class, such as the navigation bar height in onResume,
        // therefore uses the adapted metrics.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    /**
     * Reads "lang_id" (default "1"). "1" selects simplified Chinese and "2" traditional Chinese;
     * any other id keeps the current locale. The configuration is still written back in that case.
     */
    public void changeAppLanguage() {
        String langId = SharedPreferencesUtil.getString(context, "lang_id", "1");
        // 获取需要使用的id
        WordsTypeUtil.setLangId(langId);
        // 应用内配置语言
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (langId.equals("1")) {
            config.locale = Locale.CHINESE;
        } else if (langId.equals("2")) {
            config.locale = Locale.TRADITIONAL_CHINESE;
        }
        resources.updateConfiguration(config, dm);
    }


    public void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Hides both the status bar and the tool bar, without animation; quitFullScreen reverses both
     * steps.
     */
    public void fullScreen() {
        isFullScreen = true;
        hideStatusBar();
        hideToolBar(false);
    }


    public void quitFullScreen() {
        isFullScreen = false;
        showStatusBar();
        showToolBar(false);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit, leaving the window's other flags as they are, and then
        // removes FLAG_LAYOUT_NO_LIMITS as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the subclass reports that it cannot restore, the activity finishes instead of running
        // with partial state.
        boolean isRestored = handleRestoreInstanceState(savedInstanceState);
        if (!isRestored) {
            finish();
        }
    }


    public int getShowImageState() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ShowImageState", Context.MODE_PRIVATE);
        // Reads "show_image_state" from the "ShowImageState" preferences, returning 2 when nothing
        // has been stored.
        return sharedPreferences.getInt("show_image_state", 2);
    }

}
