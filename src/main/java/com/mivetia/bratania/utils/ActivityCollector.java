package com.mivetia.bratania.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screens (BaseActivity) that are alive, in the order they were created.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // An activity added twice is listed twice; removeActivity takes out only the first entry.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
