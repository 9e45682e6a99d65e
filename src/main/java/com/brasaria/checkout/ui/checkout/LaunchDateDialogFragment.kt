/*
 * Shows a dialog whose title embeds a launch date passed in through its arguments, and whose
 * single button closes it.
 */
package com.brasaria.checkout.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brasaria.checkout.R

class LaunchDateDialogFragment: DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_launch_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.launch_banner_go_btn)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
        // Without arguments, as when the plain constructor is used instead of newInstance, the
        // title keeps the layout's own text.
        arguments?.let { bundle ->
            val launchDate = bundle.getString(EXTRA_DATE)
            requireView()
                .findViewById<TextView>(R.id.launch_banner_dialog_title)
                .text = getString(R.string.launch_banner_dialog_title, launchDate)
        }
    }

    companion object {
        private const val EXTRA_DATE = "date"
        val TAG: String = LaunchDateDialogFragment::class.java.simpleName
        /**
         * Storing the date in the arguments bundle lets the fragment manager restore it when the
         * dialog is recreated, so the title survives rotation.
         */
        fun newInstance(date: String) = LaunchDateDialogFragment().also {
            it.arguments = bundleOf(EXTRA_DATE to date)
        }
    }
}
