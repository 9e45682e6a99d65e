/*
 * Shows the account credits screen: it injects its dependencies, inflates the layout, styles the
 * toolbar and hands the credits recycler to the view model's data. The summary, the paged credit
 * list and one-shot errors flow from CreditsViewModel LiveData through the three observers, either
 * into CreditsRecyclerView or into toast and dialog error UI. Clicks on breakdown card actions
 * come back from the recycler through its delegate and open other screens by ACTION_VIEW deep-link
 * intents. Calls must run in order: injection in onCreate, then the delegate in onViewCreated,
 * then the observers in onActivityCreated against the view lifecycle.
 */
package com.brasaria.account.ui.credits

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.Credit
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ui.ErrorUI
import com.brasaria.grapesgo.ui.viewmodels.Event
import dagger.android.support.AndroidSupportInjection
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreditsFragment : Fragment(), CreditsRecyclerView.Listener, ErrorUI {

    @Inject
    lateinit var viewModelFactory: CreditsViewModelFactory

    @Inject
    lateinit var analytics: Analytics

    /**
     * The factory lambda reads viewModelFactory when the delegate is first accessed, so this must
     * not be touched before injection in onCreate.
     */
    private val viewModel: CreditsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields are assigned before
        // anything in the fragment's creation can read them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.credits_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.AccountCredit)
        // Asks the framework to dispatch window insets again to the freshly inflated view.
        ViewCompat.requestApplyInsets(view)
        setupToolbar()
        // Making the fragment the delegate routes breakdown card clicks from the adapter to
        // onCreditsBreakdownActionClick.
        requireView().findViewById<CreditsRecyclerView>(R.id.credits_recycler).delegate = this
    }

    /**
     * Each emission looks up the recycler through requireView, so the observers may only fire
     * while the view exists, which the viewLifecycleOwner registration ensures.
     */
    private val summaryObserver = Observer<Credit.Summary> { summary ->
        requireView().findViewById<CreditsRecyclerView>(R.id.credits_recycler).submitCreditsSummary(summary)
    }

    private val creditsObserver = Observer<PagedList<Credit>> {
        requireView().findViewById<CreditsRecyclerView>(R.id.credits_recycler).submitList(it)
    }

    private val errorObserver = Observer<Event<Exception>> {
        // A null event, or null content from getContentIfNotHandled, ends the observer without
        // showing anything.
        val e = it?.getContentIfNotHandled() ?: return@Observer
        e.printStackTrace()
        // Unknown-host failures get a short toast with a network message; every other exception
        // opens an error dialog through ErrorUI.
        if (e is UnknownHostException) {
            showErrorToast(requireContext(), getString(R.string.network_not_found))
        } else {
            showErrorDialog(this, e)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the observers to viewLifecycleOwner removes them when the view is destroyed, so a
        // re-created view does not get duplicate subscriptions.
        viewModel.creditsSummary.observe(viewLifecycleOwner, summaryObserver)
        viewModel.creditsList.observe(viewLifecycleOwner, creditsObserver)
        viewModel.errorHandler.observe(viewLifecycleOwner, errorObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreditsBreakdownActionClick(action: Int) {
        // Action codes other than these two are ignored.
        when (action) {
            // Referral
            CreditsBreakdownCardView.ACTION_VIEW_REFER_PAGE -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("lannorix-cn://refer")
                startActivity(i)
                // The safe call skips the slide transition when the fragment is no longer attached
                // to an activity.
                activity?.overridePendingTransition(com.brasaria.grapesgo.R.anim.slide_in_left,
                    com.brasaria.grapesgo.R.anim.slide_out_right)
            }
            // Explore to add more
            CreditsBreakdownCardView.ACTION_VIEW_EXPLORE_PAGE -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("lannorix-cn://explore")
                startActivity(i)
                activity?.overridePendingTransition(com.brasaria.grapesgo.R.anim.slide_in_left,
                    com.brasaria.grapesgo.R.anim.slide_out_right)
            }
        }
    }

    private fun setupToolbar() {
        // The title is built as a spannable so that a typeface span from the shared font can cover
        // the text before it is set on the toolbar.
        val toolbarTitle = SpannableStringBuilder(getString(R.string.credits_fragment_title))
        toolbarTitle.applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        requireView().findViewById<Toolbar>(R.id.credits_toolbar).title = toolbarTitle
        requireView().findViewById<Toolbar>(R.id.credits_toolbar).setNavigationOnClickListener {
            // The navigation icon closes the whole hosting activity rather than popping a back
            // stack.
            activity?.finish()
        }
    }

    /**
     * Launched in the view lifecycle scope, so it is cancelled when the view is destroyed, and
     * uncaught errors go to globalExceptionHandler.
     */
    private fun share(referralPrice: String) = viewLifecycleOwner.lifecycleScope.launch(globalExceptionHandler) {
        val user = viewModel.getCurrentUserAsync().await()
        // With no current user, nothing is tracked or shared.
        if (user != null) {
            analytics.track("Shared Referral Code",
                mapOf("voucher_code" to user.userInfo.referralCode.orEmpty()))
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.referral_code_share,
                        user.userInfo.referralCode,
                        referralPrice,
                        "\uD83C\uDF77",
                        "https://vineyard-app.example/install"))
                type = "text/plain"
            }

            // The chooser lets the user pick the app that receives the plain-text message, titled
            // with the send_to string.
            startActivity(Intent.createChooser(sendIntent,
                resources.getText(com.brasaria.grapesgo.R.string.send_to)))
        }
    }
}
