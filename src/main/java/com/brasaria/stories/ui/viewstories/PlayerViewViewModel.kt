/*
 * Owns one ExoPlayer instance that survives configuration changes. The player starts out set to
 * play as soon as it is ready. Callers can pause or resume it through one toggle, and it is
 * released when the ViewModel is cleared.
 */
package com.brasaria.stories.ui.viewstories

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.cloudinary.android.MediaManager
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer

class PlayerViewViewModel (application: Application, publicVideoId: String) : AndroidViewModel(application) {

    private val videoUrl: String = MediaManager.get().url().resourceType("video").publicId(publicVideoId).format("mp4").generate()

    val player: SimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(application).apply {
        playWhenReady = true
    }

    fun togglePlayWhenReady(play: Boolean) {
        player.playWhenReady = play
    }

    override fun onCleared() {
        super.onCleared()
        // After release the player must not be used again. This happens only once the owning scope
        // is gone.
        player.release()
    }

}
