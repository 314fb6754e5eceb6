/*
 * Lays out a common dialog with a title, a container for custom content, and cancel and confirm
 * buttons, on top of the BaseDialog builder. The constructor sets the shared layout first and only
 * then looks up its views, since findViewById searches the content view. Both buttons report to
 * the builder's own onClick, which dismisses the dialog. Subclasses override onClick and call
 * super to add their own handling.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.activity.BaseDialog;

/**
 *    desc   : 通用对话框: 标题, 自定义内容, 取消和确定按钮 (点击交给 onClick, 默认关闭)
 */
public final class CommonDialog {

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        private final View mLineView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            // This must come before the lookups below, which return null without a content view.
            setContentView(R.layout.common_dialog);
            mContainerLayout = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mLineView = findViewById(R.id.line1);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        public B setCustomView(int id) {
            // Inflating with the container as parent gives the custom layout that container's
            // layout params without attaching it; setCustomView(View) then adds it.
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false));
        }

        public B setCustomView(View view) {
            // Each call appends, so calling twice stacks two custom views in the container.
            mContainerLayout.addView(view);
            return (B) this;
        }

        public B setTitle(int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            // Setting a title also makes the title view visible.
            mTitleView.setVisibility(View.VISIBLE);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public B setConfirmVisible(boolean visible) {
            mConfirmView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return (B) this;
        }

        /**
         * Shows or hides the line above the buttons.
         */
        public B setline1(boolean visible) {
            mLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
            return (B) this;
        }

        public void autoDismiss() {
            dismiss();
        }

        @Override
        public void onClick(View v) {
            // Clicks from any other view routed here are ignored.
            if (v == mCancelView || v == mConfirmView) {
                autoDismiss();
            }
        }
    }
}
