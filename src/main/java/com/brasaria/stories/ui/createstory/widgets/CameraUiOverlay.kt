/*
 * Lays the camera controls over the preview: a capture button, a switch-camera button and a close
 * button. Assigning mode picks the capture button's own mode and shows or hides the capture and
 * switch-camera buttons. The close button is not touched by any mode. Because Listener extends
 * MediaCaptureButton.Listener, one object receives both the capture button's events and the switch
 * and close taps.
 */
package com.brasaria.stories.ui.createstory.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.stories.R
import kotlinx.android.synthetic.main.merge_camera_ui_overlay.view.*

class CameraUiOverlay(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    interface Listener : MediaCaptureButton.Listener {
        fun onSwitchCamera()
        fun onClose()
    }

    enum class Mode {
        PHOTO,
        VIDEO,
        LOOP,
        PREVIEW_PHOTO,
        PREVIEW_VIDEO,
        ADD_TO_STORY
    }

    init {
        inflate(context, R.layout.merge_camera_ui_overlay, this)
        camera_ui_overlay_switch_camera_btn.setOnClickListener { listener?.onSwitchCamera() }
        camera_ui_overlay_close_btn.setOnClickListener { listener?.onClose() }
    }

    // The VIDEO default skips the setter, so the capture button keeps its layout state until mode
    // is assigned. The preview and add-to-story modes only hide the buttons and leave the capture
    // button's own mode as it was.
    var mode: Mode = Mode.VIDEO
    set(value) {
        field = value
        when (value) {
            Mode.PHOTO -> {
                camera_ui_overlay_capture_btn.mode = MediaCaptureButton.Mode.PHOTO
                camera_ui_overlay_capture_btn.togglePresence(true)
                camera_ui_overlay_switch_camera_btn.togglePresence(true)
            }
            Mode.VIDEO -> {
                camera_ui_overlay_capture_btn.mode = MediaCaptureButton.Mode.VIDEO_START
                camera_ui_overlay_capture_btn.togglePresence(true)
                camera_ui_overlay_switch_camera_btn.togglePresence(true)
            }
            Mode.LOOP -> {
                camera_ui_overlay_capture_btn.mode = MediaCaptureButton.Mode.LOOP
                camera_ui_overlay_capture_btn.togglePresence(true)
                camera_ui_overlay_switch_camera_btn.togglePresence(true)
            }
            Mode.PREVIEW_PHOTO,
            Mode.ADD_TO_STORY,
            Mode.PREVIEW_VIDEO -> {
                camera_ui_overlay_capture_btn.togglePresence(false)
                camera_ui_overlay_switch_camera_btn.togglePresence(false)
            }
        }
    }
    // The same object is also handed to the capture button, so assigning null detaches both.
    var listener: Listener? = null
    set(value) {
        field = value
        camera_ui_overlay_capture_btn.listener = value
    }
}
