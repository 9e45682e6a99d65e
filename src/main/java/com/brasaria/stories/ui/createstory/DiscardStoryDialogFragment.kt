/*
 * Shows a full-width confirmation dialog when a story in progress would be abandoned, naming its
 * content type in the title and body. The type arrives as an integer argument through newInstance.
 * Discarding dismisses the dialog and finishes the host activity, while keeping only dismisses it.
 */
package com.brasaria.stories.ui.createstory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brasaria.stories.R

/**
 *  Dialog asking the user what to do next
 *   * Discard Story
 *   * Return to editing
 */
class DiscardStoryDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.discard_story_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Get the content type in order to display it.
         */
        arguments?.getInt(CONTENT_TYPE)?.let { type ->
            val ctString = when (type) {
                // getInt returns 0 for a missing key, and any value other than video or loop,
                // including CONTENT_TYPE_NONE, falls to the photo label.
                CONTENT_TYPE_VIDEO -> getString(R.string.story_type_video)
                CONTENT_TYPE_LOOP -> getString(R.string.story_type_loop)
                else -> getString(R.string.story_type_photo)
            }

            view.findViewById<TextView>(R.id.discard_story_dialog_title).text =
                getString(R.string.discard_story_title, ctString)

            view.findViewById<TextView>(R.id.discard_story_body).text =
                getString(R.string.discard_dialog_body, ctString)
        }

        view.findViewById<Button>(R.id.discard_story_discard_btn).setOnClickListener {
            // Dismissing with state loss allowed avoids an exception after the state has been
            // saved; finish is skipped when no activity is attached.
            dismissAllowingStateLoss()
            activity?.finish()
        }
        view.findViewById<Button>(R.id.discard_story_keep_btn).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height.
            setLayout(-1, -2)
        }
    }

    companion object {
        private const val CONTENT_TYPE = "content_type"
        const val CONTENT_TYPE_PHOTO = 0
        const val CONTENT_TYPE_VIDEO = 1
        const val CONTENT_TYPE_LOOP = 2
        const val CONTENT_TYPE_NONE = -1
        val TAG: String = DiscardStoryDialogFragment::class.java.simpleName

        /**
         * The content type is kept in the arguments bundle so it survives fragment recreation.
         */
        fun newInstance(contentType: Int) = DiscardStoryDialogFragment().apply {
            arguments = bundleOf(CONTENT_TYPE to contentType)
        }
    }
}
