/*
 * Resource lookups built on getContext(), the one method implementers supply. Drawables, colours
 * and services go through ContextCompat, so they work on older API levels.
 */
package com.mivetia.bratania.view.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ResourcesAction {

    /**
     * 获取 Context 对象
     */
    Context getContext();

    /**
     * 获取 Resources 对象
     */
    default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * String
     */
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    default String getString(@StringRes int id, Object... args) {
        // Formats the string resource with args, as String.format does.
        return getResources().getString(id, args);
    }

    /**
     * Drawable
     */
    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * Color
     */
    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取系统服务
     */
    default <S> S getSystemService(Class<S> serviceClass) {
        // Returns null when the Context has no service of that class.
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
