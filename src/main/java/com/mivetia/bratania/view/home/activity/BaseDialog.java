/*
 * Builds a title-less dialog through a fluent builder. The setters store the content view,
 * gravity, width and window animation, and create() turns them into a BaseDialog the first time it
 * runs, then reuses it. The generic parameter B lets subclass builders return their own type from
 * the inherited setters, so calls can be chained. Setters called after create() are not applied to
 * the dialog that already exists.
 */
package com.mivetia.bratania.view.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivetia.bratania.view.action.AnimAction;

/**
 *    desc   : Dialog 基类, 由 Builder 构建: 内容布局, 位置, 动画
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // The title feature has to be requested before any content is set, which is why it is done
        // in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builds the dialog's content; views of the content are looked up with findViewById and their
     * clicks can be sent to the builder's onClick.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> implements View.OnClickListener {

        private final Context context;
        private BaseDialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int animStyle = AnimAction.ANIM_DEFAULT;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public String getString(int id) {
            return context.getString(id);
        }

        public B setContentView(int layoutId) {
            // The throwaway FrameLayout lets the inflater read the root's layout attributes, while
            // attachToRoot false leaves the view free to become the dialog content.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new android.widget.FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            // Returns null until a content view has been set, so subclasses must set their content
            // before looking views up.
            return contentView == null ? null : (V) contentView.findViewById(id);
        }

        /**
         * Builds the dialog once.
         */
        public BaseDialog create() {
            if (dialog == null) {
                dialog = new BaseDialog(context);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The transparent background lets the content layout's own shape show instead
                    // of the default window background.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = width;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = gravity;
                    // ANIM_DEFAULT leaves the window's own animation in place.
                    if (animStyle != AnimAction.ANIM_DEFAULT) {
                        params.windowAnimations = animStyle;
                    }
                    window.setAttributes(params);
                }
            }
            return dialog;
        }

        public B show() {
            // create() builds the dialog only once, so the same builder can be shown, dismissed
            // and shown again with the same dialog.
            create().show();
            return (B) this;
        }

        /**
         * Null until create() or show() has run.
         */
        public BaseDialog getDialog() {
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
