package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its OnLoadListener for the next page when the user scrolls to the last row;
 * it asks once until onLoadComplete says the page arrived. Inside a scrolling parent (an
 * unbounded height) it measures all its rows, unless setOverrideMeasure(false) is set.
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    /**
     * True from the onLoad call until onLoadComplete. While it is set, onScroll asks for nothing,
     * so the many scroll callbacks at the end of the list give one request.
     */
    private boolean loading = false;
    private boolean overrideMeasure = true;

    public AutoLoadListView(Context context) {
        super(context);
        // The list is its own scroll listener. A caller's setOnScrollListener replaces it, and the
        // list then stops loading by itself.
        setOnScrollListener(this);
    }

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public AutoLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * The page asked for has arrived (or failed): the next scroll to the end asks again.
     */
    public void onLoadComplete() {
        loading = false;
    }

    public void setOverrideMeasure(boolean overrideMeasure) {
        this.overrideMeasure = overrideMeasure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (overrideMeasure && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, because its top two
            // bits carry the mode. AT_MOST with that size makes ListView measure every row instead
            // of only the first.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens without a listener, while a request is still open, or before the list
        // has rows laid out.
        if (onLoadListener == null || loading || totalItemCount == 0 || visibleItemCount == 0) {
            return;
        }
        // Only a list with rows off screen asks for more. When all rows fit (5 of 5 visible), it
        // never loads.
        boolean scrollable = visibleItemCount < totalItemCount;
        // For example, with 20 rows and 8 visible from row 12, 12 + 8 = 20 reaches the end.
        if (scrollable && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
