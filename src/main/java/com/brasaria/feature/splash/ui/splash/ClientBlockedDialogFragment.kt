/*
 * Shows a non-cancelable dialog telling the user this client is blocked, with a button to download
 * an update and a skip button. newInstance packs the update URL and force-update flag into the
 * fragment arguments. onViewCreated reads the force flag to decide whether skip is shown, and the
 * download click listener reads the URL. Pressing skip notifies the host through
 * FragmentInteractionListener, if one was set, and then swaps the button for a progress bar.
 */
package com.brasaria.feature.splash.ui.splash

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment

import com.brasaria.feature.splash.R
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.ErrorUI

class ClientBlockedDialogFragment : DialogFragment(), ErrorUI {

    /**
     * The host must assign this before skip is pressed; if it is never set, the skip click still
     * updates the UI but notifies no one.
     */
    lateinit var listener: FragmentInteractionListener

    interface FragmentInteractionListener {
        fun onSkipBtnClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, back presses and outside touches cannot dismiss the dialog, so
        // the user has to choose one of its buttons.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_client_blocked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks the framework to dispatch window insets again to the root layout, so it can react
        // to the system bars.
        ViewCompat.requestApplyInsets(
            requireView().findViewById<ConstraintLayout>(R.id.dialog_client_blocked_root)
        )

        requireView()
            .findViewById<Button>(R.id.btn_skip_client_blocked_dialog)
            .setOnClickListener(skipBtnClickListener)

        requireView()
            .findViewById<Button>(R.id.btn_download_app_update)
            .setOnClickListener(downloadUpdateBtnClickListener)

        // Without arguments, the skip button keeps its layout default; with forceUpdate true,
        // togglePresence(false) removes it, so only the download path remains.
        arguments?.let {
            val forceUpdate = it.getBoolean(ARG_FORCE_UPDATE, false)
            requireView()
                .findViewById<Button>(R.id.btn_skip_client_blocked_dialog)
                .togglePresence(!forceUpdate)
        }
    }

    override fun onStart() {
        super.onStart()
        // Dim the system bars.
        dialog?.window?.let {
            // ORing in the flag keeps any system UI flags already set and only adds low-profile
            // mode.
            it.decorView.systemUiVisibility = it.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the Dialog, because the dialog
        // takes its theme at creation.
        setStyle(STYLE_NORMAL, R.style.ClientBlockedDialog)
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Triggered when the skip button is clicked.
     */
    private val skipBtnClickListener = View.OnClickListener {
        // The isInitialized check avoids an UninitializedPropertyAccessException when no listener
        // was attached.
        if (::listener.isInitialized) {
            listener.onSkipBtnClicked()
        }
        // The progress bar appears and the clicked button (it) hides, so skip cannot be pressed
        // twice while the host reacts.
        requireView().findViewById<ProgressBar>(R.id.progress_bar_skipping_block).togglePresence(true)
        it.toggleVisibility(false)
    }

    /**
     * Opens the update URL, or shows an error toast if none was given.
     */
    private val downloadUpdateBtnClickListener = View.OnClickListener {

        // newInstance may store a null updateUrl, and getString then returns null, which leads to
        // the error toast branch.
        val url = arguments?.getString(ARG_UPDATE_URL)

        if (url == null) {
            showErrorToast(
                requireContext(),
                getString(R.string.download_update_url_error_msg)
            )
        } else {
            // ACTION_VIEW with the parsed URI lets the system choose an app, such as a browser, to
            // open the update link.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    companion object {
        val TAG: String = ClientBlockedDialogFragment::class.java.simpleName

        private const val ARG_UPDATE_URL = "update_url"
        private const val ARG_FORCE_UPDATE = "force_update"
        private const val ARG_INTRO_TOUR_COMPLETED = "intro_tour_completed"

        /**
         * Create a new instance of this fragment.
         */
        @JvmStatic fun newInstance(
            updateUrl: String?,
            forceUpdate: Boolean,
            introTourCompleted: Boolean
        ) = ClientBlockedDialogFragment().apply {
            // Passing values through the arguments Bundle keeps them when the system recreates the
            // fragment, unlike constructor fields.
            arguments = bundleOf(
                ARG_UPDATE_URL to updateUrl,
                ARG_FORCE_UPDATE to forceUpdate,
                ARG_INTRO_TOUR_COMPLETED to introTourCompleted
            )
        }
    }
}
