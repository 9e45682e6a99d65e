/*
 * Shows a country list for a card's address and hands the chosen country back to the previous
 * screen. The fragment is injected first, then gets the activity-scoped
 * PaymentInformationViewModel, and then inflates its layout, logs the screen view, styles the
 * toolbar and registers itself as the list's selection listener. A tapped country's Locale goes
 * into the shared view model before the back stack is popped. Any fragment in the same activity
 * that observes cardAddressCountry then sees the choice.
 */
package com.brasaria.account.ui.cards

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment

import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.ext.applyTypefaceSpan

import dagger.android.support.AndroidSupportInjection

import java.util.Locale

import javax.inject.Inject

class PaymentCountryFragment : Fragment(), CountryAdapter.CountrySelectionListener {

    @Inject
    lateinit var analytics: Analytics

    private lateinit var viewModel: PaymentInformationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // dagger.android expects injection before super.onCreate, so analytics is set before
        // onViewCreated tracks the screen.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Activity-scoped, so the chosen country outlives this screen
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProviders.of(requireActivity()).get(PaymentInformationViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.payment_country_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so returning to this screen from the back stack logs
        // the screen again.
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.CardEditorCountryList)

        // Asks for window insets to be dispatched again to the freshly inflated view so it can fit
        // around the system bars.
        ViewCompat.requestApplyInsets(view)
        setupToolbar()

        // Taps come back through onCountrySelected, which needs viewModel; onActivityCreated has
        // already set it by the time the user can tap.
        requireView().findViewById<CountryRecyclerView>(R.id.payment_country_recycler)
            .countrySelectionListener = this
    }

    override fun onCountrySelected(locale: Locale) {
        // The Locale is stored before navigateUp, so the previous screen's observers receive it as
        // soon as they are active again.
        viewModel.setCountry(locale)

        NavHostFragment.findNavController(this).navigateUp()
    }

    private fun setupToolbar() {

        var title = getString(R.string.country_selection_fragment_title)

        val spannableStringBuilder = SpannableStringBuilder(title)
        // Applies the shared module's font to the whole title before the toolbar gets it.
        spannableStringBuilder.applyTypefaceSpan(
                requireContext(),
                com.brasaria.grapesgo.R.font.campton_semi_bold
        )

        requireView().findViewById<Toolbar>(R.id.payment_country_toolbar)
            .apply {
                setTitle(spannableStringBuilder)
            }

        requireView().findViewById<Toolbar>(R.id.payment_country_toolbar)
            .apply {
                // The back arrow pops the screen like a selection does, but leaves
                // cardAddressCountry unchanged.
                setNavigationOnClickListener {
                    NavHostFragment.findNavController(this@PaymentCountryFragment).navigateUp()
                }
            }
    }
}
