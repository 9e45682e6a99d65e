/*
 * Bottom sheet that offers two avatar sources. It inflates its own layout, and each of its two
 * buttons reports its option constant to the optional listener and then closes the sheet. The
 * listener is a plain property the caller sets after creating the fragment.
 */
package com.brasaria.home.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasaria.home.R

class ProfileAvatarEditDialogFragment : BottomSheetDialogFragment() {

    var listener: Listener? = null

    interface Listener {
        fun onProfileAvatarOptionSelected(option: Int)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.profile_avatar_edit_dialog_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.profile_avatar_dialog_camera_btn)
            .also {
                it.setOnClickListener {
                    listener?.onProfileAvatarOptionSelected(OPTION_TAKE_PHOTO)
                    // dismissAllowingStateLoss closes the sheet even after the host's state has
                    // been saved; with no listener set, a tap only dismisses.
                    dismissAllowingStateLoss()
                }
            }

        requireView().findViewById<Button>(R.id.profile_avatar_dialog_library_btn)
            .also {
                it.setOnClickListener {
                    listener?.onProfileAvatarOptionSelected(OPTION_CHOOSE_FROM_LIBRARY)
                    dismissAllowingStateLoss()
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {

        /**
         * Values passed to onProfileAvatarOptionSelected: 0 from the camera button, 1 from the
         * library button.
         */
        const val OPTION_TAKE_PHOTO = 0
        const val OPTION_CHOOSE_FROM_LIBRARY = 1

        /**
         * The simple class name, usable as the tag when showing this sheet.
         */
        val TAG: String = ProfileAvatarEditDialogFragment::class.java.simpleName

    }

}
