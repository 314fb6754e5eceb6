/*
 * Configures the common dialog to slide up from the bottom at full width, with only the cancel
 * button shown. The constructor's settings are defaults that callers can still change before
 * create.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.mivetia.bratania.view.action.AnimAction;

/**
 *    desc   : 底部弹出的通用对话框, 全宽; 确定按钮默认隐藏 (setConfirmVisible 显示)
 */
public final class BottomCommonDialog {

    public static class Builder<B extends Builder> extends CommonDialog.Builder<B> {

        public Builder(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setConfirmVisible(false);
        }
    }
}
