package com.mivetia.bratania.view.home.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivetia.bratania.view.activity.BaseActivity;

/**
 *    desc   : 业务 Activity 基类: 布局 (getLayoutId) 放进 BaseActivity 的主区域, 然后 initView, initData
 */
public abstract class AppActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * The layout is set before initView so its views can be found, and initData runs once the
     * views exist.
     */
    @Override
    protected void onCreateMainView() {
        setMainView(getLayoutId());
        initView();
        initData();
    }

    /**
     * The screen's name for analytics: the class name.
     */
    @Override
    protected String getScreenName() {
        // Renaming a screen class changes the name reported for it.
        return getClass().getSimpleName();
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Clicks of the views the screen registers with setOnClickListener(this); screens override it.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * 隐藏 activity 当前焦点的软键盘
     */
    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no keyboard to hide, so nothing is done.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 显示加载对话框 (不可取消), 再次调用只更新提示文字
     */
    public void ZLoadingDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * 隐藏加载对话框
     */
    public void ZLoadingDismiss() {
        hideDialog();
    }
}
