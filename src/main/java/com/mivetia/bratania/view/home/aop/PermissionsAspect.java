/*
 * Runs methods annotated with Permissions only after every listed permission is granted. The
 * advice first picks an Activity: the first Activity argument, or else the top activity from
 * ActivityManager. It then asks XXPermissions for the permissions and proceeds from the grant
 * callback.
 */
package com.mivetia.bratania.view.home.aop;

import android.app.Activity;

import com.hjq.permissions.XXPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.mivetia.bratania.view.home.listener.ActivityManager;
import com.mivetia.bratania.view.home.listener.PermissionCallback;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import timber.log.Timber;

/**
 *     desc   : 运行时权限申请注解切面
 */
@Aspect
public class PermissionsAspect {

    @Pointcut("execution(@com.mivetia.bratania.view.home.aop.Permissions * *(..))")
    public void method() {}

    @Around("method() && @annotation(permissions)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) {
        Activity activity = null;
        // Only the first Activity argument is used; any later ones are ignored.
        for (Object object : joinPoint.getArgs()) {
            if (object instanceof Activity) {
                activity = (Activity) object;
                break;
            }
        }

        // 避免出现传进来的 Activity 是已经销毁的情况
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activity = ActivityManager.getInstance().getTopActivity();
        }
        // If neither choice is usable, an error is logged and the method is skipped.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.e("The activity has been destroyed and permission requests cannot be made");
            return;
        }

        requestPermissions(joinPoint, activity, permissions.value());
    }

    /**
     * 请求权限
     *
     * @param joinPoint         切面对象
     * @param activity          Activity对象
     * @param permissions       请求的权限组
     */
    private void requestPermissions(ProceedingJoinPoint joinPoint, Activity activity, String[] permissions) {

        XXPermissions.with(activity)
                // 申请多个权限
                .permission(permissions)
                .request(new PermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all is false) leaves the method unrun.
                        if (!all) {
                            return;
                        }

                        try {
                            joinPoint.proceed();
                        } catch (Throwable throwable) {
                            // Any throwable from the method is reported to CrashReport and is not
                            // rethrown.
                            CrashReport.postCatchedException(throwable);
                        }
                    }
                });
    }

}
