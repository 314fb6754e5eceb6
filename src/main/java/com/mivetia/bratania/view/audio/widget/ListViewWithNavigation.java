/*
 * Extends ListView so that a separate navigation view fades in as part of the header scrolls out
 * of sight. Adding a header, setting the navigation view and every scroll change all run the same
 * recalculation. It does nothing until both the header and the navigation view are set.
 */
package com.mivetia.bratania.view.audio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

public class ListViewWithNavigation extends ListView {

	private static final String TAG = "ListViewWithNavigation";

	private View mHeaderView;
	private View mNavigationView;
	/**
	 * Id of the header child used as the measuring base; when the header has no such child, the
	 * whole header is measured instead.
	 */
	private int mHeaderBaseViewId = 1;

	public ListViewWithNavigation(Context context) {
		super(context);
		init();
	}

	public ListViewWithNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ListViewWithNavigation(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
		mHeaderView = v;
		recalculationNavigationVisibility();
	}

	public void setNavigationView(View v) {
		mNavigationView = v;
		recalculationNavigationVisibility();
	}

	public void setHeaderBaseViewId(int baseViewId) {
		mHeaderBaseViewId = baseViewId;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		recalculationNavigationVisibility();
	}

	private void recalculationNavigationVisibility() {
		if (mHeaderView == null || mNavigationView == null) {
			return;
		}

		View base = mHeaderView.findViewById(mHeaderBaseViewId);
		if (base == null) {
			base = mHeaderView;
		}

		// baseOffset is how far the base has scrolled above the list top, e.g. header at y = -150
		// with the base at y = 0 gives 150.
		int navHeight = mNavigationView.getHeight();
		int baseHeight = base.getHeight();
		// 补偿header不完全可见时的偏差
		int baseOffset = (int) (-mHeaderView.getY() - (base == mHeaderView ? 0 : base.getY()));

		ViewParent parentVp = mHeaderView.getParent();
		// 当header view从viewgroup中移除，显示nav为不透明
		if (parentVp == null) {
			mNavigationView.setAlpha(1.0f);
			mNavigationView.setVisibility(View.VISIBLE);
			return;
		}

		// 先隐藏nav，不绘制
		if (baseOffset <= baseHeight - navHeight) {
			mNavigationView.setVisibility(View.INVISIBLE);
		}
		// header view划出nav作用区域
		else if (baseOffset < baseHeight) {
			// Example with baseHeight 300 and navHeight 100: offsets up to 200 hide the nav, 250
			// gives alpha 1 - 50/100 = 0.5, and 300 or more make it opaque; a zero nav height
			// skips the division and keeps alpha at 1.
			float alpha = 1.0f;
			if (navHeight != 0) {
				alpha -= (float) (baseHeight - baseOffset) / navHeight;
			}
			mNavigationView.setAlpha(alpha);
			mNavigationView.setVisibility(View.VISIBLE);
		}
		// header view在nav作用区域内
		else {
			mNavigationView.setAlpha(1.0f);
			mNavigationView.setVisibility(View.VISIBLE);
		}
	}

}
