/*
 * Puts a ViewPager inside a FrameLayout and gives it one page per data item, each inflated from a
 * single layout. It loops by reporting 1000 times the item count and starting in the middle. While
 * autoPlaying is set, a main-thread handler runnable moves one page forward every autoPlayTime ms;
 * a touch down pauses it and the touch up reschedules it. Data (setBannerData) and the page filler
 * (loadImage) can be set in either order, since loadImage rebuilds any existing pages.
 */
package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages made from one layout per item, that loops and turns by itself
 * ({@link #setAutoPalyTime}, {@link #startAutoPlay()}). The {@link XBannerAdapter} fills each page.
 */
public class XBanner extends FrameLayout {

    /** fills the page {@code view} of item {@code model} */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /**
     * With two or more items the pager sees count * 1000 positions, and position p shows item p %
     * count; e.g. 4 items give 4000 positions and a start at 2000, leaving about 2000 swipes
     * either way.
     */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> models = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;
    private int autoPlayTime = 5000;
    private boolean autoPlaying;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once auto play is off or there is at most one item; otherwise it
            // steps smoothly to the next position, and the modulo in instantiateItem wraps that to
            // the next item.
            if (autoPlaying && models.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, autoPlayTime);
            }
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** the stand-in's only transition is the plain slide, the pager's own */
    public void setPageTransformer(Transformer transformer) {
        viewPager.setPageTransformer(false, null);
    }

    /** shows a part of the pages on both sides of the current one */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        // Clip mode sets 20 dp side margins on the pager and a page gap of half that, and turns
        // clipping off on both the banner and the pager so neighbouring pages draw into the
        // margins; e.g. density 3 gives 60 px margins and a 30 px gap.
        int margin = clipChildrenMode ? (int) (20 * getResources().getDisplayMetrics().density) : 0;
        setClipChildren(!clipChildrenMode);
        viewPager.setClipChildren(!clipChildrenMode);
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        viewPager.setLayoutParams(params);
        viewPager.setPageMargin(margin / 2);
        // In clip mode two pages on each side are kept alive, because neighbours are visible.
        viewPager.setOffscreenPageLimit(clipChildrenMode ? 2 : 1);
    }

    public void setAutoPalyTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    public void setBannerData(int layoutResId, List<?> data) {
        this.layoutResId = layoutResId;
        models.clear();
        models.addAll(data);
        viewPager.setAdapter(new BannerPagerAdapter());
        int count = models.size();
        // Starts mid-range at count * 500, which is always a multiple of count; e.g. 3 items give
        // 1500, and 1500 % 3 = 0, so the first item shows. One item or none stays at position 0
        // with no looping.
        viewPager.setCurrentItem(count > 1 ? count * LOOP_FACTOR / 2 : 0, false);
        // Restarts the timer so the first automatic turn comes a full interval after the new data.
        if (autoPlaying) {
            startAutoPlay();
        }
    }

    /**
     * The rebuild works because getItemPosition returns POSITION_NONE, so every existing page is
     * dropped and re-instantiated with the new filler.
     */
    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void startAutoPlay() {
        autoPlaying = true;
        // Removing before posting leaves only one pending turn, however often this is called.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, autoPlayTime);
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(nextPage);
    }

    /** the banner waits while the user holds it */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are watched only while auto play is on: down cancels the pending turn, and up or
        // cancel posts a fresh one a full interval later. The event still goes on to the pager.
        if (autoPlaying) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(nextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(nextPage);
                handler.postDelayed(nextPage, autoPlayTime);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = models.size();
            // One item or none is shown as is, with no extra positions.
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged, so new data or a new filler reaches pages already built.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The pager only asks for positions below getCount, which is 0 for no items, so models
            // is not empty here.
            final int index = position % models.size();
            final View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the item index (0 to count - 1), not the pager position.
                        onItemClickListener.onItemClick(XBanner.this, models.get(index), view, index);
                    }
                }
            });
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, models.get(index), view, index);
            }
            // The view itself is the page key, matching the identity check in isViewFromObject and
            // the cast in destroyItem.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
