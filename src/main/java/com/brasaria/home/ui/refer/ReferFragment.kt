/*
 * Shows the list of referred friends, plus a sign-up and log-in sheet for users who are signed
 * out. The fragment is injected in onCreate and reads a ReferViewModel that is shared at activity
 * scope. Three LiveData observers feed the paged referrals, their meta and the current user into
 * the recycler, the auth sheet and the toolbar title. Both auth buttons start the same auth screen
 * for a result. A successful auth invalidates the data source so the list reloads.
 */
package com.brasaria.home.ui.refer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Referral
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.home.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class ReferFragment : Fragment() {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: ReferViewModelFactory

    /**
     * The view model is scoped to the host activity, so fragments of that activity share one
     * instance and its paged list. The factory is read lazily, on first access, after injection
     * has set it.
     */
    private val viewModel by activityViewModels<ReferViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that analytics and viewModelFactory are set
        // before any lifecycle code, including state restoration, can touch them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.refer_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackScreen(
            requireActivity(),
            Analytics.TrackerScreen.ReferredUsersList
        )
        // The sign-up button passes false and the log-in button passes true. That flag only
        // changes the extra sent to the auth screen.
        requireView().findViewById<Button>(R.id.refer_logged_out_sign_up_button)
            .setOnClickListener(createAuthClickListener(false))
        requireView().findViewById<Button>(R.id.refer_logged_out_log_in_button)
            .setOnClickListener(createAuthClickListener(true))
    }

    /**
     * Each new PagedList, such as the one built after an invalidation, replaces the recycler's
     * current list.
     */
    private val referralsObserver =
        Observer<PagedList<Referral>> { list ->
            Timber.d("New list of referrals: ${list.size}")
            requireView().findViewById<InvitedUsersRecyclerView>(R.id.referred_friends_recycler)
                .submitList(list)
        }


    private val referralsMetaObserver = Observer<Referral.Meta?> { meta ->
        requireView().findViewById<InvitedUsersRecyclerView>(R.id.referred_friends_recycler)
            .setReferralMeta(meta)
    }

    private val currentUserObserver =
        Observer<CurrentUser?> { user ->

            requireView().findViewById<InvitedUsersRecyclerView>(R.id.referred_friends_recycler)
                .setCurrentUser(user)

            // The logged-in state comes from UserRepository rather than from whether user is null.
            // When logged in, the sheet is hidden and the logged-in title is shown; otherwise the
            // reverse.
            val isUserLoggedIn = UserRepository.isUserLoggedIn()
            requireView().findViewById<ConstraintLayout>(R.id.referred_friends_auth_sheet)
                .togglePresence(!isUserLoggedIn)

            requireView().findViewById<TextView>(R.id.refer_friends_toolbar_title)
                .setText(if (isUserLoggedIn) R.string.refer_fragment_title_logged_in else R.string.refer_fragment_title_logged_out)

            // This runs on every current-user emission while logged in, so referrals can be marked
            // as seen repeatedly.
            if (isUserLoggedIn)
                viewModel.markReferralsAsSeen()
        }

    companion object {
        /**
         * Matches the auth screen's result in onActivityResult to the request started by the auth
         * buttons.
         */
        private const val AUTH_REQUEST_CODE = 1002
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are not
        // stacked when the view is recreated. This matters because their bodies call requireView,
        // which needs a live view.
        viewModel.referralsList.observe(viewLifecycleOwner, referralsObserver)
        viewModel.referralMeta.observe(viewLifecycleOwner, referralsMetaObserver)
        viewModel.currentUser.observe(viewLifecycleOwner, currentUserObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the auth request reloads the referrals. A cancelled auth or
        // any other request code leaves the list as it is.
        if (requestCode == AUTH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.invalidateDataSource()
        }
    }

    private fun createAuthClickListener(isLogIn: Boolean): View.OnClickListener {
        return View.OnClickListener {
            val signupIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://auth"))
            startActivityForResult(
                signupIntent.putExtra("is_log_in", isLogIn),
                AUTH_REQUEST_CODE
            )
            // The slide animation is applied right after the launch. It is skipped when the
            // fragment has no activity.
            activity?.overridePendingTransition(
                com.brasaria.grapesgo.R.anim.slide_in_right,
                com.brasaria.grapesgo.R.anim.slide_out_left
            )
        }
    }


    interface FragmentInteractionListener {
        fun onShareReferralCodeBtnClick(currentUser: CurrentUser, referralPrice: String)
        fun onSendReferralReminder(currentUser: CurrentUser)
        fun onSeeMyCreditsBtnClick()
    }
}
