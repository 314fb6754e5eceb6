package com.mivetia.bratania.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh list. The list holds an empty, unselectable header row of its own at position 0,
 * so the positions that item clicks report start after it.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // A header with no data that cannot be selected: clicks on it are never reported, and each
        // item click position is one more than its index in the adapter.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
