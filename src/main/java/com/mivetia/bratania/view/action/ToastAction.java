/*
 * Toast helpers that pass text, a resource id or any object to ToastUtils.show.
 */
package com.mivetia.bratania.view.action;

import com.hjq.toast.ToastUtils;

public interface ToastAction {

    /**
     * 显示 Toast
     */
    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
