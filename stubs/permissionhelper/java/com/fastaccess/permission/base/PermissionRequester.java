// Part of the PermissionHelper stand-in (com.fastaccess.permission; the library is not served by any registry
// here): the request logic shared by PermissionHelper (activities) and PermissionFragmentHelper (fragments).
package com.fastaccess.permission.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

abstract class PermissionRequester {

    /** Request code of the system's permission dialog; results with another code are someone else's. */
    static final int REQUEST_PERMISSIONS = 1;

    private final OnPermissionCallback callback;
    private boolean skipExplanation;

    PermissionRequester(OnPermissionCallback callback) {
        this.callback = callback;
    }

    abstract Context context();

    abstract boolean shouldShowRationale(String permission);

    abstract void requestFromSystem(String[] permissions);

    void setSkipExplanationFlag(boolean skip) {
        skipExplanation = skip;
    }

    /**
     * Takes one permission (String) or several (String[]). Already granted: a single permission is reported
     * through onPermissionPreGranted, several through onPermissionGranted. A permission refused before
     * (and the explanation not skipped) is reported through onPermissionNeedExplanation instead of asked
     * for; otherwise the whole request goes to the system, and onRequestPermissionsResult answers.
     */
    void requestPermissions(Object permissions) {
        String[] asked;
        if (permissions instanceof String) {
            asked = new String[] {(String) permissions};
        } else if (permissions instanceof String[]) {
            asked = (String[]) permissions;
        } else {
            throw new IllegalArgumentException("Permissions are a String or a String[], not " + permissions);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onNoPermissionNeeded();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : asked) {
            if (!granted(permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (permissions instanceof String) {
                callback.onPermissionPreGranted(asked[0]);
            } else {
                callback.onPermissionGranted(asked);
            }
            return;
        }
        if (!skipExplanation) {
            for (String permission : missing) {
                if (shouldShowRationale(permission)) {
                    callback.onPermissionNeedExplanation(permission);
                    return;
                }
            }
        }
        requestFromSystem(asked);
    }

    /** Asks the system at once, as after the app has explained why it needs the permission. */
    void requestNow(String permission) {
        requestFromSystem(new String[] {permission});
    }

    boolean explanationNeeded(String permission) {
        return shouldShowRationale(permission);
    }

    /**
     * All granted: onPermissionGranted with the request. Otherwise each refused permission that may not be
     * asked for again goes to onPermissionReallyDeclined, and the other refused ones to onPermissionDeclined.
     */
    void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || permissions == null || permissions.length == 0) return;
        List<String> declined = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (ok) continue;
            if (shouldShowRationale(permissions[i])) {
                declined.add(permissions[i]);
            } else {
                callback.onPermissionReallyDeclined(permissions[i]);
            }
        }
        if (!declined.isEmpty()) {
            callback.onPermissionDeclined(declined.toArray(new String[0]));
        } else if (allGranted(permissions, grantResults)) {
            callback.onPermissionGranted(permissions);
        }
    }

    private static boolean allGranted(String[] permissions, int[] grantResults) {
        if (grantResults.length < permissions.length) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
