/*
 * Runs the intro screen of the rating flow: it inflates the layout, logs the screen, points its
 * buttons at navigation actions or at closing the host activity, then draws itself from three
 * LiveData streams of the activity-scoped RatingViewModel. That view model is shared with other
 * fragments of the same activity, so whatever user and ratings request it holds is the same one
 * they see. The observers show the sign-in sheet when there is no user, put the formatted bonus
 * into the footer and empty-state texts, show the empty view when there are no products, and show
 * the loading view while the request is LOADING.
 */
package com.brasaria.account.ui.rating

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.applyColorSpan
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.responses.RatingsResponse
import com.brasaria.grapesgo.network.responses.toPrice
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.rating_intro_fragment.*

class RatingIntroFragment : Fragment() {

    @Inject lateinit var analytics: Analytics

    @Inject lateinit var viewModelFactory: RatingViewModelFactory
    // Lazy, so the factory is first read in onActivityCreated, after onCreate has injected it.
    private val viewModel by activityViewModels<RatingViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so analytics and viewModelFactory are set before any later callback
        // reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rating_intro_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.Rating)
        setupToolbar()
        rating_intro_begin_btn.setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_ratingIntroFragment_to_ratingFragment)
        )

        // Sign-up and log-in both use the same auth action.
        rating_intro_sign_up_button.setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_ratingIntroFragment_to_authActivity)
        )
        rating_intro_log_in_button.setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.action_ratingIntroFragment_to_authActivity)
        )

        // Done button of the empty state closes the whole host activity.
        rating_intro_empty_done_btn.setOnClickListener {
            activity?.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // these same observer fields can be attached again when the view is recreated.
        viewModel.ratingsData.observe(viewLifecycleOwner, ratingsDataObserver)
        viewModel.ratingsNetworkState.observe(viewLifecycleOwner, ratingsNetworkStateObserver)
        viewModel.currentUser.observe(viewLifecycleOwner, currentUserObserver)
    }

    private fun setupToolbar() {
        val title = getString(R.string.rating_intro_fragment_title)

        // The title becomes a spannable so a custom font can be applied to it.
        rating_intro_toolbar.title = SpannableStringBuilder(title).apply {
            applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        }

        rating_intro_toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
    }


    // The auth sheet is present only while there is no signed-in user, that is, while the value is
    // null.
    private val currentUserObserver = Observer<CurrentUser?> { user ->
        rating_intro_auth_sheet.togglePresence(user == null)
    }

    // The bonus in the response meta is turned into a price and formatted once, and that same text
    // goes into the footer subtitle and the empty-state subtitle.
    private val ratingsDataObserver = Observer<RatingsResponse> { ratingsData ->
        val bonusAsPrice = ratingsData.meta.toPrice()
        val bonusAsText = bonusAsPrice.format()

        rating_intro_footer_subtitle.text =
            getString(R.string.rating_intro_footer_subtitle, bonusAsText)

        val spannableEmptySubtitle =
            SpannableStringBuilder(getString(R.string.rating_intro_empty_subtitle, bonusAsText))

        // Highlight the bonus amount inside the empty-state subtitle
        spannableEmptySubtitle.applyColorSpan(
            requireContext(),
            com.brasaria.grapesgo.R.color.colorPrimary,
            spannableEmptySubtitle.indexOf(bonusAsText),
            spannableEmptySubtitle.indexOf(bonusAsText) + bonusAsText.length
        )

        rating_intro_empty_subtitle.text = spannableEmptySubtitle

        // The empty screen is logged on every emission that has no products, not just once.
        if (ratingsData.products.isEmpty()) {
            analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.RatingEmpty)
        }

        rating_intro_empty_view.togglePresence(ratingsData.products.isEmpty())
    }

    private val ratingsNetworkStateObserver = Observer<NetworkRequest.State> { networkState ->
        rating_intro_loading_view.toggleVisibility(networkState == NetworkRequest.State.LOADING)
    }
}
