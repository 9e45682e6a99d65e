// Stand-in for com.fastaccess.permission.base.PermissionFragmentHelper (the library is not served by any
// registry here): asks Android for runtime permissions on behalf of an androidx Fragment and answers through
// OnPermissionCallback (see PermissionRequester for the rules). The fragment passes its
// onRequestPermissionsResult on to onRequestPermissionsResult here.
package com.fastaccess.permission.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

public class PermissionFragmentHelper {

    private final PermissionRequester requester;

    private PermissionFragmentHelper(final Fragment fragment, OnPermissionCallback callback) {
        this.requester = new PermissionRequester(callback) {
            @Override
            Context context() {
                return fragment.requireContext();
            }

            @Override
            boolean shouldShowRationale(String permission) {
                return fragment.shouldShowRequestPermissionRationale(permission);
            }

            @Override
            void requestFromSystem(String[] permissions) {
                fragment.requestPermissions(permissions, REQUEST_PERMISSIONS);
            }
        };
    }

    /** The fragment itself answers: it must implement OnPermissionCallback. */
    public static PermissionFragmentHelper getInstance(Fragment fragment) {
        return new PermissionFragmentHelper(fragment, (OnPermissionCallback) fragment);
    }

    public static PermissionFragmentHelper getInstance(Fragment fragment, OnPermissionCallback callback) {
        return new PermissionFragmentHelper(fragment, callback);
    }

    /** One permission (String) or several (String[]). */
    public PermissionFragmentHelper request(Object permissions) {
        requester.requestPermissions(permissions);
        return this;
    }

    /** Asks the system at once, as after the app has explained why it needs the permission. */
    public void requestAfterExplanation(String permission) {
        requester.requestNow(permission);
    }

    /** True when the user refused this permission before and may be told why it is needed. */
    public boolean isExplanationNeeded(String permission) {
        return requester.explanationNeeded(permission);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        requester.handleResult(requestCode, permissions, grantResults);
    }
}
