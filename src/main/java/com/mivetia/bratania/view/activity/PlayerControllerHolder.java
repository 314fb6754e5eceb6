/*
 * Holds a player-controller view and looks up its progress bar once, so callers get it through a
 * getter instead of searching the view again.
 */
package com.mivetia.bratania.view.activity;

import android.view.View;

import com.lt.namespace.R;
import com.mivetia.bratania.widget.PercentageBar;
import com.mivetia.bratania.widget.RotationCircleImageView;

public class PlayerControllerHolder {
    private View mView;
    private RotationCircleImageView mRotationCircleImageView;
    private PercentageBar mPercentageBar;

    /**
     * The view should contain R.id.percentageBar; if it does not, findViewById returns null and
     * getPercentageBar returns null.
     */
    public PlayerControllerHolder(View view) {
        mView = view;
        initViews();
    }

    private void initViews() {
        mPercentageBar = (PercentageBar)mView. findViewById(R.id.percentageBar);// 进度条

    }

    public RotationCircleImageView getRotationCircleImageView() {
        return mRotationCircleImageView;
    }

    public PercentageBar getPercentageBar() {
        return mPercentageBar;
    }
}
