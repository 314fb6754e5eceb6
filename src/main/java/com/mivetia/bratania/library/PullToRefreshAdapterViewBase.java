/*
 * Supplies the list-or-grid edge tests that PullToRefreshBase uses to decide whether a vertical
 * drag starts a pull. It also forwards the adapter, click and scroll listeners to the wrapped
 * AbsListView.
 */
package com.mivetia.bratania.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a list or grid: the pull starts when its first row is fully shown at the
 * top, or its last row at the bottom.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // With no items nothing can scroll, so a pull is allowed at once.
        if (view.getCount() == 0) {
            return true;
        }
        // Position 0 must be on screen with its top not above the list's top padding, so a partly
        // scrolled first row lets the list scroll back first.
        if (view.getFirstVisiblePosition() == 0) {
            View first = view.getChildAt(0);
            return first != null && first.getTop() >= view.getListPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        int count = view.getCount();
        if (count == 0) {
            return true;
        }
        int lastVisible = view.getLastVisiblePosition();
        if (lastVisible >= count - 1) {
            // Children are indexed from the first visible position, so the last item's child is
            // lastVisible minus firstVisible: with rows 5 to 9 of 10 on screen, that is child 4.
            View last = view.getChildAt(lastVisible - view.getFirstVisiblePosition());
            return last != null && last.getBottom() <= view.getHeight() - view.getListPaddingBottom();
        }
        return false;
    }
}
