/*
 * Resolves a resource name to its generated id with Resources.getIdentifier, limited to one
 * resource type and the context's own package; getString and getView then use that id.
 */
package com.bratania.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Resource ids looked up by name in the app's package. A name that does not exist gives 0.
 */
public class ResUtil {

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getAnimationId(Context context, String name) {
        return getId(context, name, "anim");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    /**
     * A missing name gives id 0 here, and Context.getString then throws
     * Resources.NotFoundException instead of returning null.
     */
    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    /**
     * The id comes from the activity's package, and the search covers only the content the
     * activity has already set.
     */
    public static View getView(Activity activity, String name) {
        return activity.findViewById(getViewId(activity, name));
    }
}
