/*
 * A PlayerView that owns one ExoPlayer instance, plays a local video file on an endless loop as a
 * preview, and logs its own player events. startPreview prepares the file and shows the view.
 * Pause and resume only toggle playWhenReady, and stopPreview stops playback and hides the view.
 * The player is released when the view leaves the window.
 */
package com.brasaria.stories.ui.createstory.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.brasaria.grapesgo.ext.togglePresence
import java.io.File
import timber.log.Timber

@Suppress("DEPRECATION")
class VideoPreview(context: Context, attributeSet: AttributeSet)
    : PlayerView(context, attributeSet),
    Player.EventListener {

    private val exoplayer: SimpleExoPlayer

    private val fileDataSourceFactory: FileDataSourceFactory
    private val extractor : ExtractorMediaSource.Factory

    var videoFile: File? = null

    init {
        exoplayer = ExoPlayerFactory.newSimpleInstance(context).apply {
            // Set before any media is prepared, so startPreview begins playing as soon as the
            // source is ready.
            playWhenReady = true
            addListener(this@VideoPreview)
        }

        fileDataSourceFactory = FileDataSourceFactory()
        extractor = ExtractorMediaSource.Factory(fileDataSourceFactory)

        // Attaches the player to this PlayerView so its frames render here.
        player = exoplayer
    }

    fun resumePreview(){
        exoplayer.playWhenReady = true
    }
    fun pausePreview(){
        exoplayer.playWhenReady = false
    }
    fun stopPreview(){
        videoFile = null
        exoplayer.stop()
        togglePresence(show = false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player is not recreated, so calls made after detaching act on a released player.
        player?.release()
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        error?.printStackTrace()
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        Timber.d("Loading: $isLoading")
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Timber.d("Player state change: $playWhenReady")
    }

    fun startPreview(file: File) {
        videoFile = file
        val uri = Uri.fromFile(file)
        // LoopingMediaSource repeats the file without end, and calling this again replaces the
        // previous source.
        exoplayer.prepare(LoopingMediaSource(extractor.createMediaSource(uri)))
        togglePresence(show = true)
    }
}
