// Stand-in for com.fastaccess.permission.base.PermissionHelper (the library is not served by any registry
// here): asks Android for runtime permissions on behalf of an activity and answers through
// OnPermissionCallback (see PermissionRequester for the rules).
package com.fastaccess.permission.base;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

public class PermissionHelper {

    private final Activity activity;
    private final PermissionRequester requester;

    private PermissionHelper(Activity activity, OnPermissionCallback callback) {
        this.activity = activity;
        this.requester = new PermissionRequester(callback) {
            @Override
            Context context() {
                return PermissionHelper.this.activity;
            }

            @Override
            boolean shouldShowRationale(String permission) {
                return ActivityCompat.shouldShowRequestPermissionRationale(PermissionHelper.this.activity, permission);
            }

            @Override
            void requestFromSystem(String[] permissions) {
                ActivityCompat.requestPermissions(PermissionHelper.this.activity, permissions, REQUEST_PERMISSIONS);
            }
        };
    }

    public static PermissionHelper getInstance(Activity activity, OnPermissionCallback callback) {
        return new PermissionHelper(activity, callback);
    }

    /** With true, a permission refused before is asked for again at once, without onPermissionNeedExplanation. */
    public PermissionHelper setSkipExplanation(boolean skipExplanation) {
        requester.setSkipExplanationFlag(skipExplanation);
        return this;
    }

    /** One permission (String) or several (String[]). */
    public PermissionHelper request(Object permissions) {
        requester.requestPermissions(permissions);
        return this;
    }
}
