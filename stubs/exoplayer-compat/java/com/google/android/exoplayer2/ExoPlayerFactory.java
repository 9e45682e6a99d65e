// Stand-in for ExoPlayer 2.9-2.11's com.google.android.exoplayer2.ExoPlayerFactory (gone from ExoPlayer 2.14,
// the version served here): hands on to SimpleExoPlayer.Builder. The Context is marked @Nullable only because
// this package defaults to non-null and the old API left it unmarked; it must not be null.
package com.google.android.exoplayer2;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(@Nullable Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }

    public static SimpleExoPlayer newSimpleInstance(@Nullable Context context, RenderersFactory renderersFactory,
            TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build();
    }
}
