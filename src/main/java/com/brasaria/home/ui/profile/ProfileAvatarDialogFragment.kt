/*
 * Dialog whose whole content is a single ImageView built in code. It loads the picture named by
 * the public id argument, which newInstance puts into the arguments.
 */
package com.brasaria.home.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brasaria.grapesgo.ext.loadCloudinaryImage

/**
 * Shows the profile picture full size. A tap on it closes the dialog.
 */
class ProfileAvatarDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ImageView(requireContext()).apply {
        // The state-loss variant avoids an exception when the tap comes after the state has been
        // saved.
        setOnClickListener { dismissAllowingStateLoss() }
        // requireArguments throws if the fragment was made without arguments; a missing id just
        // leaves the image empty.
        requireArguments().getString(ARG_PUBLIC_ID)?.let { loadCloudinaryImage(it) }
    }

    companion object {

        private const val ARG_PUBLIC_ID = "public_id"

        val TAG: String = ProfileAvatarDialogFragment::class.java.simpleName

        fun newInstance(publicId: String) = ProfileAvatarDialogFragment().apply {
            arguments = bundleOf(ARG_PUBLIC_ID to publicId)
        }
    }
}
