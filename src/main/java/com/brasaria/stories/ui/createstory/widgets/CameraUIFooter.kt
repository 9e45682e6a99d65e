/*
 * Acts as the camera screen's footer: it inflates its own layout, shows one set of controls for
 * each stage of the story flow, and passes taps and capture-mode picks to one optional listener. A
 * radio choice is mapped to a CaptureMode, stored, and reported; the retake and continue buttons
 * later pass that stored mode back. Only assigning mode changes which controls are shown, so the
 * host must set it as the flow moves on. Taps made while listener is null are dropped.
 */
package com.brasaria.stories.ui.createstory.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RadioGroup
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.stories.R
import kotlinx.android.synthetic.main.merge_camera_ui_footer.view.*

class CameraUIFooter(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), RadioGroup.OnCheckedChangeListener {
    init {
        inflate(context, R.layout.merge_camera_ui_footer, this)
        // Registered after inflation, so a button already checked in the layout raises no
        // callback, and captureMode stays VIDEO until the user picks one.
        create_story_capture_radio_group.setOnCheckedChangeListener(this)
        // The lambda reads captureMode when tapped, not when registered, so after the user picks
        // photo, retake reports PHOTO.
        create_story_footer_retake_btn.setOnClickListener { listener?.onRetakeCapture(captureMode) }
        create_story_footer_continue_btn.setOnClickListener { listener?.onContinue(captureMode) }
        create_story_footer_tag_wine_btn.setOnClickListener { listener?.onTagWine() }
        create_story_footer_add_to_story_btn.setOnClickListener { listener?.onAddToStory() }
    }

    interface Listener {
        fun onAddToStory()
        fun onCaptureModeSelected(captureMode: CaptureMode)
        fun onTagWine()
        fun onContinue(captureMode: CaptureMode)
        fun onRetakeCapture(captureMode: CaptureMode)
    }

    enum class CaptureMode {
        PHOTO,
        VIDEO,
        LOOP
    }

    enum class Mode {
        CAPTURE,
        PREVIEW_CONTINUE,
        PREVIEW_TAG_WINE,
        ADD_TO_STORY
    }

    var listener: Listener? = null
    // The initial value does not go through this setter, so control visibility follows the layout
    // until mode is first assigned. Each branch sets all five controls, so the result never
    // depends on the previous mode.
    var mode: Mode = Mode.CAPTURE
    set(value) {
        field = value
        when (value) {
            Mode.CAPTURE -> {
                create_story_capture_radio_group.toggleVisibility(true)
                create_story_footer_retake_btn.toggleVisibility(false)
                create_story_footer_continue_btn.toggleVisibility(false)
                create_story_footer_tag_wine_btn.toggleVisibility(false)
                create_story_footer_add_to_story_btn.toggleVisibility(false)
            }
            Mode.PREVIEW_CONTINUE -> {
                create_story_capture_radio_group.toggleVisibility(false)
                create_story_footer_retake_btn.toggleVisibility(true)
                create_story_footer_continue_btn.toggleVisibility(true)
                create_story_footer_tag_wine_btn.toggleVisibility(false)
                create_story_footer_add_to_story_btn.toggleVisibility(false)
            }
            Mode.PREVIEW_TAG_WINE-> {
                create_story_capture_radio_group.toggleVisibility(false)
                create_story_footer_retake_btn.toggleVisibility(true)
                create_story_footer_continue_btn.toggleVisibility(false)
                create_story_footer_tag_wine_btn.toggleVisibility(true)
                create_story_footer_add_to_story_btn.toggleVisibility(false)
            }
            Mode.ADD_TO_STORY -> {
                create_story_capture_radio_group.toggleVisibility(false)
                create_story_footer_retake_btn.toggleVisibility(false)
                create_story_footer_continue_btn.toggleVisibility(false)
                create_story_footer_tag_wine_btn.toggleVisibility(false)
                create_story_footer_add_to_story_btn.toggleVisibility(true)
            }
        }
    }
    // Not reported to the listener at start; only a radio change triggers onCaptureModeSelected.
    private var captureMode: CaptureMode = CaptureMode.VIDEO

    private fun setCaptureMode(value: CaptureMode) {
        captureMode = value
        listener?.onCaptureModeSelected(value)
    }

    // Any id not listed, such as -1 after the group's check is cleared, falls back to VIDEO.
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        setCaptureMode(when (checkedId) {
            R.id.create_story_photo_btn -> CaptureMode.PHOTO
            R.id.create_story_video_btn -> CaptureMode.VIDEO
            R.id.create_story_loop_btn -> CaptureMode.LOOP
            else -> CaptureMode.VIDEO
        })
    }
}
