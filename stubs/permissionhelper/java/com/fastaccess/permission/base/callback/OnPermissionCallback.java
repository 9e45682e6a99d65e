// Stand-in for com.fastaccess.permission.base.callback.OnPermissionCallback (the library is not served by any
// registry here): the answers of PermissionHelper / PermissionFragmentHelper.
package com.fastaccess.permission.base.callback;

public interface OnPermissionCallback {

    /** Every permission of a request was granted (the array is the whole request, in its order). */
    void onPermissionGranted(String[] permissionName);

    /** The user refused these permissions, and they may be asked for again. */
    void onPermissionDeclined(String[] permissionName);

    /** A single permission that was asked for was already granted. */
    void onPermissionPreGranted(String permissionsName);

    /** The user refused this permission before: show why it is needed, then call requestAfterExplanation. */
    void onPermissionNeedExplanation(String permissionName);

    /** The user refused this permission for good ("don't ask again"); only the system settings can grant it. */
    void onPermissionReallyDeclined(String permissionName);

    /** The system grants permissions at install time (Android before 6.0): nothing to ask. */
    void onNoPermissionNeeded();
}
