/*
 * Passes taps to listener. Its idle label follows mode, and toggleVideoCapture switches it between
 * a stop label and that idle label. While a video records, a delayed callback waits to tell the
 * listener that the limit has passed.
 */
package com.brasaria.stories.ui.createstory.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.brasaria.stories.R
import com.brasaria.stories.ui.createstory.CreateStoryFragment

/**
 * The capture button of the story camera: its word names the capture the next tap starts, and
 * while a video records it counts the story's length limit.
 */
class MediaCaptureButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

    interface Listener {
        fun onCaptureButtonTapped()

        fun onVideoLimitReached()
    }

    enum class Mode {
        PHOTO,
        VIDEO_START,
        LOOP
    }

    var listener: Listener? = null

    /**
     * Setting mode while recording replaces the stop label with the idle one but leaves the limit
     * timer running.
     */
    var mode: Mode = Mode.VIDEO_START
        set(value) {
            field = value
            showIdle()
        }

    /**
     * Kept as one instance so removeCallbacks can cancel the pending post.
     */
    private val videoLimitReached = Runnable { listener?.onVideoLimitReached() }

    init {
        // Property initializers have already run here, so mode is VIDEO_START and the label
        // matches it.
        showIdle()
        setOnClickListener { listener?.onCaptureButtonTapped() }
    }

    fun toggleVideoCapture(recording: Boolean) {
        // Cancelling first keeps repeated calls from leaving two timers, and stopping drops the
        // pending limit callback.
        removeCallbacks(videoLimitReached)
        if (recording) {
            setText(R.string.create_story_stop)
            postDelayed(videoLimitReached, CreateStoryFragment.VIDEO_STORY_MAX_LENGTH_IN_MILLIS.toLong())
        } else {
            showIdle()
        }
    }

    private fun showIdle() {
        setText(
            when (mode) {
                Mode.PHOTO -> R.string.create_story_photo
                Mode.VIDEO_START -> R.string.create_story_video
                Mode.LOOP -> R.string.create_story_loop
            }
        )
    }
}
