// Stand-in for AndPermission 1.x (com.yanzhenjie.permission): AndPermission.
// (The served 1.1.2 is built on android.support, whose Fragment needs android.arch.lifecycle 1.1.1: not served.)
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: when everything is already granted the listener hears so at once; otherwise,
 * from an activity, the missing permissions are asked for through a headless fragment. A context that is
 * not an activity cannot ask, so missing permissions are reported as denied.
 */
public final class AndPermission {

    private AndPermission() {
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static final class Request {

        private static final String TAG = "com.yanzhenjie.permission.request";
        private final Context context;
        private final List<String> permissions = new ArrayList<>();
        private int requestCode;
        private PermissionListener listener;

        private Request(Context context) {
            this.context = context;
        }

        public Request permission(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            List<String> denied = denied(context, permissions);
            if (denied.isEmpty()) {
                if (listener != null) {
                    listener.onSucceed(requestCode, new ArrayList<>(permissions));
                }
            } else if (context instanceof Activity) {
                RequestFragment fragment = new RequestFragment();
                fragment.requested = new ArrayList<>(permissions);
                fragment.missing = denied.toArray(new String[0]);
                fragment.requestCode = requestCode;
                fragment.listener = listener;
                ((Activity) context).getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            } else if (listener != null) {
                listener.onFailed(requestCode, denied);
            }
        }
    }

    static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Headless fragment that asks for the missing permissions and reports the result. */
    public static final class RequestFragment extends Fragment {

        private static final int CODE = 0x2A5E;
        List<String> requested;
        String[] missing;
        int requestCode;
        PermissionListener listener;

        @Override
        public void onResume() {
            super.onResume();
            if (missing != null) {
                String[] ask = missing;
                missing = null;
                requestPermissions(ask, CODE);
            } else if (listener == null) {
                // re-created by the system without a caller: nothing to report
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            if (code != CODE) {
                return;
            }
            List<String> denied = denied(getActivity(), requested);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                if (denied.isEmpty()) {
                    listener.onSucceed(requestCode, requested);
                } else {
                    listener.onFailed(requestCode, denied);
                }
            }
            listener = null;
        }
    }
}
