/*
 * Stand-in for com.easypermission.EasyPermission of the EasyPermission library, which no Maven
 * registry serves. Written from its callers:
 *   EasyPermission.with(activity).addPermissions(...).request(listener)
 *   EasyPermission.isPermissionGrant(context, permission)
 * Permissions already held are answered at once; the others are asked of the user through a
 * headless fragment that receives the system's answer and hands it to the listener.
 */
package com.easypermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EasyPermission {
    private static final String FRAGMENT_TAG = "com.easypermission.request";
    private static final int REQUEST_CODE = 0xEA5;

    private final Activity activity;
    private final Set<String> permissions = new LinkedHashSet<>();

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public static boolean isPermissionGrant(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public EasyPermission addPermissions(String... names) {
        if (names != null) {
            permissions.addAll(Arrays.asList(names));
        }
        return this;
    }

    public void request(PermissionRequestListener listener) {
        Map<String, GrantResult> result = new LinkedHashMap<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isPermissionGrant(activity, permission)) {
                result.put(permission, GrantResult.GRANT);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (String permission : missing) {
                result.put(permission, GrantResult.DENIED);
            }
            if (listener != null) {
                listener.onGrant(result);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.granted = result;
        fragment.asked = missing.toArray(new String[0]);
        fragment.listener = listener;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Asks for the missing permissions once it is attached, and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        Map<String, GrantResult> granted;
        String[] asked;
        PermissionRequestListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (asked == null) {
                // Recreated by the system without a request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Map<String, GrantResult> result = new LinkedHashMap<>(granted);
            if (names == null || names.length == 0) {
                if (listener != null) {
                    listener.onCancel(asked.length > 0 ? asked[0] : "");
                }
            } else {
                for (int i = 0; i < names.length; i++) {
                    GrantResult grant;
                    if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grant = GrantResult.GRANT;
                    } else if (shouldShowRequestPermissionRationale(names[i])) {
                        grant = GrantResult.DENIED;
                    } else {
                        grant = GrantResult.IGNORE;
                    }
                    result.put(names[i], grant);
                }
                if (listener != null) {
                    listener.onGrant(result);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
