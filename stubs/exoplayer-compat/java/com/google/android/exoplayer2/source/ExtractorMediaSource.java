// Stand-in for ExoPlayer 2.9-2.11's com.google.android.exoplayer2.source.ExtractorMediaSource (gone from
// ExoPlayer 2.14, the version served here): its Factory hands on to ProgressiveMediaSource.Factory, which
// plays the same progressive media files (mp4 and the like).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {

    private ExtractorMediaSource() {
    }

    public static final class Factory {
        private final ProgressiveMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public MediaSource createMediaSource(Uri uri) {
            return factory.createMediaSource(MediaItem.fromUri(uri));
        }
    }
}
