/*
 * Works like the plain pull-to-refresh grid but wraps a GridViewWithHeaderAndFooter, so header
 * views can sit above the rows. The grid is built from this element's XML attributes, and pull
 * readiness comes from the shared list-or-grid base.
 */
package com.mivetia.bratania.library;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * Pull-to-refresh grid that can take header views above its rows.
 */
public class PullToRefreshHeadGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshHeadGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
        return new GridViewWithHeaderAndFooter(context, attrs);
    }
}
