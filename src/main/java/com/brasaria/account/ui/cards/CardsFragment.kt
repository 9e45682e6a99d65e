/*
 * Shows the user's payment methods in a list and lets them delete one or go to the screen for
 * adding a new one. Dagger fills the analytics and factory fields in onCreate, and the viewModels
 * delegate uses that factory. The view model's LiveData list is observed on the view lifecycle and
 * handed to cards_recycler. The recycler calls back into this fragment to delete an entry, and the
 * delete runs in a coroutine tied to the view lifecycle, with failures shown as a toast.
 */
package com.brasaria.account.ui.cards

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.brasaria.account.R
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.cards_fragment.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class CardsFragment :
        Fragment(),
        PaymentMethodAdapter.Listener {

    @Inject lateinit var analytics: Analytics
    @Inject lateinit var viewModelFactory: CardsViewModelFactory

    private val viewModel: CardsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run before the viewModel property is first read, because the viewModels
        // delegate reads viewModelFactory lazily and reading an unset lateinit property throws.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cards_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen(requireActivity(), Analytics.TrackerScreen.CardList)
        // Asks the framework to send window insets again to this newly created view hierarchy.
        ViewCompat.requestApplyInsets(view)

        setupToolbar()

        // Sets this fragment as the recycler's delegate, so delete requests arrive in
        // onDeletePaymentMethod.
        cards_recycler.delegate = this
        cards_add_payment_method_btn.setOnClickListener(Navigation.createNavigateOnClickListener(R.id.action_cardsFragment_to_paymentInformationFragment))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // observer never touches cards_recycler after that; a recreated view subscribes again and
        // gets the latest list.
        viewModel.cardsData.observe(viewLifecycleOwner, cardsObserver)
    }

    /**
     * Each list that is emitted replaces the full set of entries the recycler shows.
     */
    private val cardsObserver = Observer<List<PaymentMethod.DisplayPaymentMethod>> { paymentMethods ->
        cards_recycler.setPaymentMethods(paymentMethods)
    }

    override fun onDeletePaymentMethod(method: PaymentMethod.DisplayPaymentMethod) {
        // Catches any exception the delete throws, prints it and shows a short error toast so the
        // failure does not crash the app.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            Toast.makeText(requireContext(), getString(R.string.cardsFragment_deleteCardErrorMsg), Toast.LENGTH_SHORT).show()
        }

        // The coroutine is scoped to the view lifecycle, so it is cancelled if the view is
        // destroyed before the delete finishes.
        viewLifecycleOwner.lifecycleScope.launch(coroutineExceptionHandler) {
            viewModel.deletePaymentMethod(method)
        }
    }

    private fun setupToolbar() {
        val title = getString(R.string.payment_methods_fragment_title)
        val text = SpannableStringBuilder(title).apply {
            applyTypefaceSpan(requireContext(), com.brasaria.grapesgo.R.font.campton_semi_bold)
        }
    }
}
