// Stand-in for io.intercom.com.bumptech.glide.Glide, the copy of Glide that old Intercom SDKs bundled (the
// Intercom SDK served here no longer has it): hands on to the app's own Glide (com.bumptech.glide).
package io.intercom.com.bumptech.glide;

import android.app.Activity;

import com.bumptech.glide.RequestManager;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return com.bumptech.glide.Glide.with(activity);
    }
}
