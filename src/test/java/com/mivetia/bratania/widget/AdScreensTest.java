package com.mivetia.bratania.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.utils.WebAdvertisementView;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.home.delagate.CmsaditemDelagate;
import com.mivetia.bratania.view.newspaper.SinglePageActivity;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.web_view.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** Ads: the video page's banner slot (code 1_8) shows its queue's image and opens the ad's link when tapped. */
public class AdScreensTest extends ScreenTestBase {

    @Test
    public void videoBannerShowsAndOpensItsLink() throws Exception {
        Activity video = open(VideoActivity.class, new Intent().putExtra("id", "1008"));
        AdView2 banner = video.findViewById(R.id.adView);
        View image = banner.findViewById(R.id.parent);
        assertTrue(waitFor(() -> banner.getVisibility() == View.VISIBLE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));     // the banner starts 100 ms later
        assertTrue(image.hasOnClickListeners());
        image.performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
        String url = IntentObjectPool.getStringExtra(next, "url");
        // the app's parameters once, after the link's own query
        assertTrue(url, url.startsWith(server.getBase() + "share/index.html?ad=8&token="));
        assertEquals(url, 1, url.split("token=", -1).length - 1);
    }

    /** The e-paper's image ad (1_11): a dialog whose image opens the ad's link. */
    @Test
    public void paperImageAdOpensItsLink() throws Exception {
        Intent intent = new Intent();
        IntentObjectPool.putStringExtra(intent, "appId", "1");
        Activity paper = open(SinglePageActivity.class, intent);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebAdvertisementView));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_image).performClick();
        Intent next = shadowOf(paper).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
        String url = IntentObjectPool.getStringExtra(next, "url");
        assertTrue(url, url.startsWith(server.getBase() + "share/index.html?ad=11&token="));
        assertEquals(url, 1, url.split("token=", -1).length - 1);
    }

    /** The home banner's ad slot (bannerad), played as the banner binds it: its layout is there once, not once more each time an ad shows. */
    @Test
    public void homeBannerAdSlotPlayedKeepsOneLayout() throws Exception {
        Activity screen = open(MainActivity.class, null);
        AdView3 slot = LayoutInflater.from(screen).inflate(R.layout.bannerad, null).findViewById(R.id.adView_hover);
        Ad ad = new Ad();
        ad.setVerticalImageURL(server.getBase() + "files/cover.png");
        AdQueue queue = new AdQueue();
        queue.setAds(Collections.singletonList(ad));
        slot.setAdQueue(queue);
        slot.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the ad shows 100 ms later
        assertEquals(1, slot.getChildCount());
        // the image arrives within this test, not in the next test's start (which has no activity thread yet)
        assertTrue(waitFor(() -> slot.findViewById(R.id.firstImage).getLayoutParams().height > 0));
    }

    /** The home banner's ad slot with an HTML ad, played again after the banner took it off the screen: no crash. */
    @Test
    public void homeBannerHtmlAdSlotPlaysAfterLeavingTheScreen() throws Exception {
        Activity screen = open(MainActivity.class, null);
        View slide = LayoutInflater.from(screen).inflate(R.layout.bannerad, null);
        AdView3 slot = slide.findViewById(R.id.adView_hover);
        ViewGroup content = screen.findViewById(android.R.id.content);
        content.addView(slide);
        content.removeView(slide); // the banner turned past it
        content.addView(slide);
        AdQueue queue = new AdQueue();
        queue.setContentSource(5);
        slot.setAdQueue(queue);
        slot.play();
        assertEquals(View.VISIBLE, slot.getVisibility());
    }

    /** A feed ad row whose ad queue came with no ad: the row is sized as the default 50 dp strip and the feed runs on. */
    @Test
    public void feedAdRowWithAnEmptyQueueKeepsTheDefaultStrip() throws Exception {
        Activity screen = open(MainActivity.class, null);
        ContentsBean.DatasBean item = new ContentsBean.DatasBean();
        item.setAdQueue(new AdQueue());
        CmsaditemDelagate row = new CmsaditemDelagate(screen);
        row.setNewsInfo("", true, 0, item, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Math.round(50 * screen.getResources().getDisplayMetrics().density),
                row.findViewById(com.hjq.shape.R.id.parent).getLayoutParams().height);
    }
}
