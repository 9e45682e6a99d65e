/*
 * Hosts a card-stack rating screen. It inflates the layout, sets up the toolbar and the stack's
 * listener, then passes the ratings data it observes from an activity-scoped view model to the
 * stack. When the stack calls onRatingsComplete with its results, they are submitted through the
 * view model and the stack moves from loading to success or error depending on the returned
 * result. Each single rating only sends analytics events. The toolbar's up button either builds a
 * parent back stack or just finishes the activity.
 */
package com.brasaria.account.ui.rating

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.network.params.RatingParams
import com.brasaria.grapesgo.network.responses.RatingProduct
import com.brasaria.grapesgo.network.responses.RatingsResponse
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.ViewState
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.rating_fragment.*
import javax.inject.Inject

class RatingFragment : Fragment(), CardStackLayout.Listener, ErrorUI {

    @Inject lateinit var analytics: Analytics
    @Inject lateinit var viewModelFactory: RatingViewModelFactory
    /**
     * Scoped to the activity, so it is shared with anything else using activityViewModels in that
     * activity; the factory is read lazily on first access, which comes after injection in
     * onCreate.
     */
    private val viewModel by activityViewModels<RatingViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so analytics and the factory are set before any
        // later lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rating_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.RatingStart)
        setupToolbar()
        rating_fragment_card_stack_layout.setListener(this)

        // The done button sits inside the card stack layout, so it is looked up there rather than
        // from the fragment root; tapping it closes the whole activity.
        rating_fragment_card_stack_layout.findViewById<Button>(R.id.card_stack_completed_done_btn).setOnClickListener {
            activity?.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not collect duplicate observers.
        viewModel.ratingsData.observe(viewLifecycleOwner, ratingsResponseObserver)
    }

    private fun setupToolbar() {
        val title = SpannableStringBuilder(getString(R.string.rating_fragment_title))
        title.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        rating_toolbar.title = title
        rating_toolbar.setNavigationOnClickListener(upNavigationClickListener)
    }

    override fun onRatingsComplete(results: List<RatingParams>) {
        val activity = requireActivity()
        analytics.trackScreen(activity, Analytics.TrackerScreen.RatingFinish)
        rating_fragment_card_stack_layout.setViewState(ViewState.LOADING)
        // If submitResults returns null, nothing is observed and the stack stays in LOADING; this
        // observer uses the fragment itself as owner, not viewLifecycleOwner.
        viewModel.submitResults(results)?.observe(this, Observer { responseResult ->
            responseResult.fold(
                onSuccess = { response ->
                    rating_fragment_card_stack_layout.setSubmissionData(response)
                    rating_fragment_card_stack_layout.setViewState(ViewState.SUCCESS)
                },
                onFailure = { e ->
                    showErrorDialog(this, e)
                    rating_fragment_card_stack_layout.setViewState(ViewState.ERROR)
                }
            )
        })
    }

    /**
     * Each rating fires two events: the generic one and then either a liked or a disliked one, all
     * carrying the product id and name.
     */
    override fun onWineRated(product: RatingProduct, liked: Boolean) {
        analytics.track("Rated a Product", mapOf(
            "product_id" to product.id,
            "product_name" to product.name
        ))

        if (liked) {
            analytics.track("Product Liked", mapOf(
                "product_id" to product.id,
                "product_name" to product.name
            ))
        } else {
            analytics.track("Product Disliked", mapOf(
                "product_id" to product.id,
                "product_name" to product.name
            ))
        }
    }

    // region Up navigation
    private val upNavigationClickListener = View.OnClickListener {
        // checkNotNull throws IllegalStateException when the activity has no parent activity
        // intent.
        val upIntent = checkNotNull(NavUtils.getParentActivityIntent(requireActivity()))
        // A fresh back stack is built when the parent must be recreated in a new task, or when
        // this activity is the task root and has nothing beneath it; otherwise finishing returns
        // to the activity already below.
        if (NavUtils.shouldUpRecreateTask(requireActivity(), upIntent)) {
            createSyntheticBackStackOnFinish(upIntent)
        } else if (requireActivity().isTaskRoot) {
            createSyntheticBackStackOnFinish(upIntent)
        } else {
            requireActivity().finish()
        }
    }

    private fun createSyntheticBackStackOnFinish(upIntent: Intent) {
        val taskStackBuilder = TaskStackBuilder.create(requireActivity())
        // addNextIntentWithParentStack puts the parent's own declared ancestors ahead of upIntent,
        // and startActivities launches them together as one stack.
        taskStackBuilder.addNextIntentWithParentStack(upIntent).startActivities()
    }
    // endregion

    // region Observers
    private val ratingsResponseObserver = Observer<RatingsResponse> {
        // Each emitted ratings response is handed whole to the stack via setWines.
        rating_fragment_card_stack_layout.setWines(it)
    }
    // endregion

}
