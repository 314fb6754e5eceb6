package com.mivetia.bratania.view.home.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Activity 管理类, 记录进程中存活的 Activity (最后一个在栈顶)
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * There is one instance per process. The list holds the activities until each is destroyed.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private Activity resumedActivity;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Clearing drops state left from an earlier init in the same process.
        activities.clear();
        resumedActivity = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity created last and not yet destroyed, or null.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The activity in the foreground, or the top one when none is resumed.
     */
    public Activity getResumedActivity() {
        return resumedActivity != null ? resumedActivity : getTopActivity();
    }

    /**
     * Finishes the {@code count} activities on top of the stack; 0 or less finishes all but the first.
     */
    public void finishTop(int count) {
        // With 5 activities: count 2 gives last 3, so indexes 4 and 3 finish. Count 9 gives last
        // 0, so all finish. Count 0 gives last 1, so all but index 0 finish.
        int last = count > 0 ? Math.max(0, activities.size() - count) : 1;
        for (int i = activities.size() - 1; i >= last; i--) {
            // finish() does not destroy at once, so the list is not shrunk by onActivityDestroyed
            // during this loop.
            activities.get(i).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first means an activity reported twice moves to the top and is never listed
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause of some other activity after a newer one resumed must not clear the newer one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping it here keeps destroyed activities out of getTopActivity and finishTop.
        activities.remove(activity);
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
