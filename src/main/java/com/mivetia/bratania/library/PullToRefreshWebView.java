/*
 * Wraps a Cordova SystemWebView built from this element's XML attributes and decides pull
 * readiness from its scroll position.
 */
package com.mivetia.bratania.library;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.engine.SystemWebView;

/**
 * Pull-to-refresh around the Cordova web view.
 */
public class PullToRefreshWebView extends PullToRefreshBase<SystemWebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SystemWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new SystemWebView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        SystemWebView view = getRefreshableView();
        // getContentHeight is in CSS pixels, so it is scaled by density to compare with scroll
        // pixels. For example, 1000 at density 2 gives 2000, so in an 800-pixel-high view a pull
        // up can start once scrolled to 1200.
        float contentHeight = view.getContentHeight() * getResources().getDisplayMetrics().density;
        return view.getScrollY() >= Math.floor(contentHeight) - view.getHeight();
    }
}
