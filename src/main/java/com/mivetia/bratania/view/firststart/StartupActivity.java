/*
 * Routes the app start. An asynchronous first-start check either stores the version and opens
 * FirstStartActivity, or fetches the ad queues. On success or failure of that fetch, it loads the
 * cached queue of type 1. A usable first ad is shown with the skip text and a timer; anything else
 * goes straight to Main2Activity. The entered flag makes skip, ad tap, timer and every fallback
 * path open Main2Activity only once, and the timer is removed on leaving or destroy.
 */
package com.mivetia.bratania.view.firststart;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.ad.service.biz.AdQueueCacheBSLoad;
import com.mivetia.bratania.core.mode.advert.biz.AdBSlodingGetAll;
import com.mivetia.bratania.core.mode.app.AppBSDoFirstStart;
import com.mivetia.bratania.core.mode.app.AppBSIsFirstStart;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.activity.Main2Activity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

/**
 * Launcher: on a new version the privacy screen (FirstStartActivity) comes first, whose "enter" starts
 * this screen again; otherwise the startup ad (ad queue type 1) shows for its time, then the consent
 * gate Main2Activity opens.
 */
public class StartupActivity extends BaseActivity {

    /** ad queue type of the startup ad (code "1_1") */
    private static final int AD_QUEUE_TYPE_STARTUP = 1;
    /**
     * Seconds used when the queue's show time is missing or not a number.
     */
    private static final int DEFAULT_AD_SECONDS = 3;

    private ImageView adImageView;
    private TextView skipTextView;
    /**
     * Set by enterMain. It makes later calls, and an ad result that arrives after leaving, do
     * nothing.
     */
    private boolean entered;
    /**
     * One Runnable object is kept so that removeCallbacks can find the same instance that was
     * posted.
     */
    private final Runnable enterRunnable = this::enterMain;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.activity_startup);
        adImageView = findViewById(R.id.startup_ad_image);
        skipTextView = findViewById(R.id.startup_skip);
        skipTextView.setOnClickListener(v -> enterMain());

        AppBSIsFirstStart isFirstStart = new AppBSIsFirstStart(this);
        isFirstStart.setOnSuccessHandler((service, result) -> {
            if (Boolean.TRUE.equals(result)) {
                openFirstStart();
            } else {
                loadStartupAd();
            }
        });
        // A failed check is treated as not a first start.
        isFirstStart.setOnFaultHandler((service, e) -> loadStartupAd());
        isFirstStart.asyncExecute();
    }

    /**
     * The version is stored now; declining on the privacy screen clears it again.
     */
    private void openFirstStart() {
        new AppBSDoFirstStart(this).asyncExecute();
        startActivity(new Intent(this, FirstStartActivity.class));
        finish();
    }

    /**
     * Fetches the ad queues (a new version replaces the cache), then shows the cached startup ad.
     */
    private void loadStartupAd() {
        AdBSlodingGetAll getAll = new AdBSlodingGetAll(this);
        getAll.setCurrentVersion(Config.getAdvertiseVersion(this));
        // Both outcomes show the cache, so a failed fetch still shows whatever queue was stored
        // before.
        getAll.setOnSuccessHandler((service, result) -> showCachedStartupAd());
        getAll.setOnFaultHandler((service, e) -> showCachedStartupAd());
        getAll.asyncExecute();
    }

    private void showCachedStartupAd() {
        AdQueueCacheBSLoad load = new AdQueueCacheBSLoad(this);
        load.setAdQueueType(AD_QUEUE_TYPE_STARTUP);
        load.setOnSuccessHandler((service, result) -> {
            // A result of any other type counts as no queue and leads straight to Main2Activity.
            AdQueue queue = result instanceof AdQueueCache ? ((AdQueueCache) result).getAdQueue() : null;
            // Only the first ad is used, and it needs a non-empty image path.
            if (queue == null || queue.getAds() == null || queue.getAds().isEmpty()
                    || TextUtils.isEmpty(queue.getAds().get(0).getV_path())) {
                enterMain();
            } else {
                showAd(queue);
            }
        });
        load.setOnFaultHandler((service, e) -> enterMain());
        load.asyncExecute();
    }

    private void showAd(AdQueue queue) {
        // Guards against the cache load finishing after the user skipped or the screen began
        // finishing.
        if (entered || isFinishing()) {
            return;
        }
        final Ad ad = queue.getAds().get(0);
        adImageView.setVisibility(View.VISIBLE);
        skipTextView.setVisibility(View.VISIBLE);
        Glide.with(this).load(ad.getV_path()).into(adImageView);
        if (!TextUtils.isEmpty(ad.getTargetUrl())) {
            adImageView.setOnClickListener(v -> {
                // Main2Activity is started first, so the browser opens above it and going back
                // leads to Main2Activity.
                enterMain();
                Intent intent = new Intent(this, WebBrowserActivity.class);
                // The target address gets the parameters from Ad.getURLAppendParam appended.
                IntentObjectPool.putStringExtra(intent, "url", ad.getTargetUrl() + Ad.getURLAppendParam(this, ad.getTargetUrl()));
                startActivity(intent);
            });
        }
        int seconds = DEFAULT_AD_SECONDS;
        try {
            // For example, " 5 " gives 5 s, or 5000 ms. A null show time or a text such as "abc"
            // throws, and the default of 3 s stays.
            seconds = Integer.parseInt(queue.getShowlong().trim());
        } catch (Exception e) {
            // no show time given: the default
        }
        handler.postDelayed(enterRunnable, seconds * 1000L);
    }

    /**
     * Opens the consent gate once, and closes this screen.
     */
    private void enterMain() {
        if (entered) {
            return;
        }
        entered = true;
        // Cancels the pending timer, so a skip or tap does not also trigger it later.
        handler.removeCallbacks(enterRunnable);
        startActivity(new Intent(this, Main2Activity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // A timer still pending when the screen is destroyed is removed and never runs.
        handler.removeCallbacks(enterRunnable);
        super.onDestroy();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.app_name);
    }
}
