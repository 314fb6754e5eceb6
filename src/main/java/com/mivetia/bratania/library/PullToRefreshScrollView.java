package com.mivetia.bratania.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh scroll view. The child given in XML goes into the scroll view.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /**
     * Told of every touch on the view (with the y where the touch went down), and of the content
     * scrolling up (towards its end) or down (towards its start).
     */
    public interface MyOnScrollListener {

        void onTouchEvent(MotionEvent event, float mDownY);

        void onScrollUp();

        void onScrollDown();
    }

    private MyOnScrollListener listener;
    private float downY;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // t is the new vertical offset, so a horizontal-only change reports nothing. A
                // larger offset means the content moved towards its end, which is reported as
                // onScrollUp.
                if (listener != null && t != oldt) {
                    if (t > oldt) {
                        listener.onScrollUp();
                    } else {
                        listener.onScrollDown();
                    }
                }
            }
        };
    }

    public void setListener(MyOnScrollListener listener) {
        this.listener = listener;
    }

    /** shows or hides the second line of the header and footer */
    public void setWebViewSubText(boolean show) {
        getHeaderLayout().setSubTextVisible(show);
        getFooterLayout().setSubTextVisible(show);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN records the y, so the moves and the final up of a gesture all report
        // where that gesture started.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // The listener sees every event that reaches this view, before super runs the pull
        // handling.
        if (listener != null) {
            listener.onTouchEvent(event, downY);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Children inflated from XML go into the scroll view, not into this layout.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        getRefreshableView().addView(child, index, params);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View child = view.getChildAt(0);
        // The end is reached when the offset reaches the child height minus the view height. For
        // example, with a 1500 px child in a 1000 px view, the end is reached at scrollY 500. With
        // no child there is nothing to scroll, so pulling from the end is always allowed.
        return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
    }
}
