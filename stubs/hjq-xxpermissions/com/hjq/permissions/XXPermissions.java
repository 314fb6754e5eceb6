// Stand-in for XXPermissions (com.hjq.permissions): XXPermissions.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request from an activity: permissions already held are reported at once, the others
 * are asked for through a headless fragment that receives the system's answer.
 */
public final class XXPermissions {

    private static final String TAG = "com.hjq.permissions.request";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * {@code callback.onGranted} is called when at least one permission is granted; {@code all} tells
     * whether every requested permission is.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requested = new ArrayList<>(permissions);
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that asks for the missing permissions and reports the result. */
    public static final class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 0x5A17;
        List<String> requested;
        String[] missing;
        OnPermissionCallback callback;

        @Override
        public void onResume() {
            super.onResume();
            if (missing != null) {
                String[] ask = missing;
                missing = null;
                requestPermissions(ask, REQUEST_CODE);
            } else if (callback == null) {
                // re-created by the system without a caller: nothing to report
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            for (String permission : requested) {
                if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Nothing is reported when none is granted; the library also tells the caller of
            // denials.
            if (callback != null && !granted.isEmpty()) {
                callback.onGranted(granted, granted.size() == requested.size());
            }
            callback = null;
        }
    }
}
