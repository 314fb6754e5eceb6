package com.mivetia.bratania.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer:
 * {@code PermissionReq.with(activity).permissions(...).result(...).request()}. The activity passes
 * its {@code onRequestPermissionsResult} on to {@link #onRequestPermissionsResult}.
 */
public class PermissionReq {

    public interface Result {
        void onGranted();

        void onDenied();
    }

    private static final SparseArray<Result> PENDING = new SparseArray<>();
    /**
     * Codes run from 0x4000 to 0xFFFF, then wrap back to 0x4000, staying within 16 bits.
     */
    private static int nextRequestCode = 0x4000;

    private final Activity activity;
    private String[] permissions = new String[0];
    private Result result;

    private PermissionReq(Activity activity) {
        this.activity = activity;
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity);
    }

    public PermissionReq permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionReq result(Result result) {
        this.result = result;
        return this;
    }

    /** asks for the permissions not granted yet; with all granted the result hears so at once */
    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (result != null) {
                // Also reached when no permissions were given, since the missing list is then
                // empty.
                result.onGranted();
            }
            return;
        }
        int requestCode;
        // The counter and PENDING are shared by all instances; the lock keeps two requests from
        // taking the same code.
        synchronized (PENDING) {
            requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode >= 0xFFFF ? 0x4000 : nextRequestCode + 1;
            // With no result, nothing is kept and the answer is dropped when it arrives.
            if (result != null) {
                PENDING.put(requestCode, result);
            }
        }
        // Only the permissions still missing are asked for.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Result result;
        synchronized (PENDING) {
            result = PENDING.get(requestCode);
            // The entry is removed at once, so a repeated callback with the same code is ignored.
            PENDING.remove(requestCode);
        }
        if (result == null) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as denied; otherwise a
        // single denial is enough.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.onGranted();
        } else {
            result.onDenied();
        }
    }
}
