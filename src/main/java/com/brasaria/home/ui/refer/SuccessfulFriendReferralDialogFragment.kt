/*
 * Shows a full-screen dialog after a successful friend referral, built from the fragment
 * arguments, with the key phrase in the body tinted. The hosting context must implement
 * FragmentInteractionListener, and both buttons report the user's choice to it and then close the
 * dialog. onCreate captures the host and disables cancelling, onCreateDialog applies the
 * full-screen theme, onViewCreated wires the buttons and fills the body text, and onStart
 * stretches the window. The back key and outside taps cannot close the dialog, so the buttons are
 * the only way out.
 */
package com.brasaria.home.ui.refer

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment

import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.home.R

class SuccessfulFriendReferralDialogFragment : DialogFragment() {

    /**
     * Holds the host context cast in onCreate; the `as` cast throws ClassCastException there if
     * the host does not implement the interface.
     */
    private lateinit var listener: FragmentInteractionListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = context as FragmentInteractionListener
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before super.onCreateDialog builds the dialog, or the full-screen
        // theme would not reach it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogTheme)
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the title bar; this has to happen before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.successful_friend_refer_dialog_fragment, container, false)

    override fun onStart() {
        super.onStart()
        // Runs on every start, once the dialog window exists, so the window always fills the
        // screen in both directions.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requestApplyInsets(view)

        // Passing true asks the host to show the referral list; dismissAllowingStateLoss lets the
        // dialog close even after the state has been saved.
        requireView().findViewById<Button>(R.id.successful_refer_see_referrals_btn).setOnClickListener {
            listener.onDoneWithSuccessfulReferDialog(true)
            dismissAllowingStateLoss()
        }
        // Passing false tells the host the user is simply done.
        requireView().findViewById<Button>(R.id.successful_refer_done_btn).setOnClickListener {
            listener.onDoneWithSuccessfulReferDialog(false)
            dismissAllowingStateLoss()
        }

        // With no arguments, the body keeps whatever text the layout defines.
        val args = arguments
        if (args != null) {
            // getInt returns 0 for a missing key, so a missing count takes the single-referral
            // path.
            val referredUsersCount = args.getInt(getString(com.brasaria.grapesgo.R.string.key_referred_users_count))
            val firstReferredUserName = args.getString(getString(com.brasaria.grapesgo.R.string.key_first_referred_user_name))
            val referralTotalAmount = args.getString(getString(com.brasaria.grapesgo.R.string.key_referral_total_amount))
            try {
                // A missing name or amount makes checkNotNull throw IllegalStateException, which
                // the catch below swallows, leaving the body unchanged.
                val userName = checkNotNull(firstReferredUserName)
                val totalAmount = checkNotNull(referralTotalAmount)
                // For example, a count of 3 picks the multiple-referral template with the
                // formatted count as the highlight, while 1 or 0 highlights the user's name.
                val multipleReferrals = referredUsersCount > 1
                val highlightedText = when {
                    multipleReferrals ->
                        getString(
                            R.string.successful_multiple_refer_dialog_body_highlight,
                            referredUsersCount
                        )
                    else -> userName
                }

                val bodySpannableText = SpannableStringBuilder(
                    getString(
                        when {
                            multipleReferrals -> R.string.successful_multiple_refer_dialog_body
                            else -> R.string.successful_refer_dialog_body
                        },
                        highlightedText,
                        totalAmount
                    )
                ).apply {
                    // Tints the first occurrence of the highlighted text inside the formatted
                    // body, for example the name at the start of the single-referral sentence.
                    applyColorSpan(
                        context = requireContext(),
                        colorResId = com.brasaria.grapesgo.R.color.text1,
                        start = indexOf(highlightedText),
                        end = indexOf(highlightedText) + highlightedText.length
                    )
                }
                requireView().findViewById<TextView>(R.id.successful_refer_body).apply {
                    text = bodySpannableText
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Must be implemented by the hosting context; the Boolean is true when the user asked to view
     * referrals.
     */
    interface FragmentInteractionListener {
        fun onDoneWithSuccessfulReferDialog(viewReferrrals: Boolean)
    }

    companion object {
        /**
         * The class's simple name, exposed as a constant tag string.
         */
        val TAG: String = SuccessfulFriendReferralDialogFragment::class.java.simpleName
    }
}
