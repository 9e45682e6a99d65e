/*
 * Bottom sheet for one pending referral. It shows the user's avatar and name from the fragment
 * arguments, and offers a send-reminder button. The button dismisses the sheet and passes the
 * activity-scoped view model's current user to the host's FragmentInteractionListener. Injection
 * in onCreate must come before anything reads viewModel, and the listener set in onAttach may stay
 * unset.
 */
package com.brasaria.home.ui.refer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.unwrap
import com.brasaria.home.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_pending_referral.view.*

class PendingReferralBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ReferViewModelFactory

    // The view model is shared with the activity and its other fragments, and it is created lazily
    // through the injected factory on first access.
    private val viewModel: ReferViewModel by activityViewModels { viewModelFactory }

    private lateinit var listener: ReferFragment.FragmentInteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the host does not implement the interface, the exception is only printed and
            // listener stays uninitialized, which the click handler checks.
            listener = context.unwrap() as ReferFragment.FragmentInteractionListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate ensures viewModelFactory is set before anything can read
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pending_referral, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.run {
            // The argument key comes from a string resource. If there are no arguments or no user,
            // the avatar and name keep their layout defaults.
            val referral = getParcelable<User>(getString(R.string.key_user))
            referral?.run {
                media.imageMedia()?.let {
                    requireView().pendingReferral_avatar_imageBtn.loadCloudinaryImage(it, "max")
                }
                requireView().pendingReferral_name_tv.setText(displayName())
            }
        }

        // The current user is read once here rather than observed. If it is null at this point,
        // the button never gets a click listener.
        viewModel.currentUser.value?.let { currentUser ->
            requireView().pendingReferral_sendReminder_btn.setOnClickListener {
                // This dismisses even if the host state is already saved, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss()
                if (this::listener.isInitialized) {
                    listener.onSendReferralReminder(currentUser)
                }
            }
        }
    }
}
