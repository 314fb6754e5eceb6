package com.mivetia.bratania.view.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Chainable popup window: a subclass sets its layout and options in initAttributes, binds its views in
 * initViews, and is shown with apply().showAtLocation(...). The screen behind can be dimmed while it shows.
 *
 * @param <T> the subclass, returned by the chained setters
 */
public abstract class BasePoPuWindow<T extends BasePoPuWindow> implements PopupWindow.OnDismissListener {

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private ViewGroup dimView;
    private ColorDrawable dimDrawable;

    /**
     * Options and layout: setContentView, setFocusAndOutsideEnable, setBackgroundDimEnable, setDimValue.
     */
    protected abstract void initAttributes();

    /**
     * Binds the views of the inflated layout.
     */
    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return self();
    }

    /**
     * true: the popup takes the focus and a touch outside closes it.
     */
    public T setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return self();
    }

    public T setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        return self();
    }

    public T setBackgroundDimEnable(boolean backgroundDimEnable) {
        this.backgroundDimEnable = backgroundDimEnable;
        return self();
    }

    /**
     * @param dimValue 0 (no dim) to 1 (black)
     */
    public T setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return self();
    }

    /**
     * Builds the window once: initAttributes, inflate, initViews.
     */
    public T apply() {
        if (popupWindow != null) {
            return self();
        }
        initAttributes();
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(focusAndOutsideEnable);
        setOutsideTouchable(focusAndOutsideEnable && outsideTouchable);
        popupWindow.setOnDismissListener(this);
        initViews(contentView, self());
        return self();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    public T showAtLocation(View parent, int gravity, int x, int y) {
        apply();
        showDim(parent);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return self();
    }

    /**
     * Shows the popup below the anchor.
     */
    public T showAtLocation(View anchor) {
        apply();
        showDim(anchor);
        popupWindow.showAsDropDown(anchor);
        return self();
    }

    /**
     * Shows the popup in the middle of the activity's window, dimming that window.
     */
    public T showAtLocation(View parent, Activity activity) {
        apply();
        showDim(activity.getWindow().getDecorView());
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return self();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (dimView != null) {
            dimView.getOverlay().remove(dimDrawable);
            dimView = null;
        }
    }

    private void showDim(View view) {
        if (!backgroundDimEnable || dimView != null) {
            return;
        }
        View root = view.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        dimView = (ViewGroup) root;
        dimDrawable = new ColorDrawable(Color.BLACK);
        dimDrawable.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
        dimDrawable.setAlpha((int) (255 * dimValue));
        dimView.getOverlay().add(dimDrawable);
    }
}
