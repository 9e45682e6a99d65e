/*
 * Shows the payment-method screens in a navigation host, loading either the card-list graph or the
 * add-card graph from the launching intent, and keeps the toolbar title in step with the current
 * destination. As an AddressListener, it converts a chosen address search result to a postal
 * address and maps it with the injected AddressMapper in a coroutine. The result is stored in the
 * shared PaymentInformationAddressViewModel, and the address screen is popped. Injection must run
 * before super.onCreate, and the graph must be set before setUpToolbar looks up the NavController.
 */
package com.brasaria.account

import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.account.di.DaggerAccountComponent
import com.brasaria.account.di.EditAddressModule
import com.brasaria.account.ui.addresses.AddressListener
import com.brasaria.account.ui.cards.PaymentInformationAddressViewModel
import com.brasaria.account.ui.mappers.AddressMapper
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.interfaces.AddressSearchResult
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

class CardsActivity : AppCompatActivity(), HasAndroidInjector, AddressListener {
    /**
     * The view model is activity-scoped, so any fragment that gets it through this activity sees
     * the same selected address; NewInstanceFactory needs a no-argument constructor.
     */
    private val paymentInfoAddressViewModel : PaymentInformationAddressViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var addressMapper: AddressMapper

    override fun onCreate(savedInstanceState: Bundle?) {
        initializeDependencyInjector()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.cards_activity)
        val host = supportFragmentManager.findFragmentById(R.id.cards_nav_host) as NavHostFragment
        intent.extras?.apply {
            // getInt returns 0 when the key is absent; 3 loads the add-card graph, and every other
            // value, 1 included, loads the card-list graph.
            when (getInt("start_destination")) {
                1 -> host.navController.setGraph(R.navigation.cards_nav_graph)
                3 -> {
                    host.navController.setGraph(R.navigation.add_card_nav_graph)
                }
                else -> host.navController.setGraph(R.navigation.cards_nav_graph)
            }
        }

        setUpToolbar()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector


    private fun initializeDependencyInjector() {
        // Injection goes through the address subcomponent created with EditAddressModule(null),
        // not through the account component itself.
        DaggerAccountComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .plusAddressComponent(EditAddressModule(null))
            .inject(this)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    override fun onAddressSelected(address: AddressSearchResult?) {
        Timber.d("Address selected: $address")
        lifecycleScope.launch(globalExceptionHandler) {
            // A null address, or a null postal address, ends the chain, so nothing is stored in
            // the view model.
            address?.toPostalAddress()?.run {
                addressMapper.map(this)
            }?.also {
                paymentInfoAddressViewModel.setSelectedAddress(it)
            }
        }
        // The pop happens at once and does not wait for the coroutine above, so the mapped address
        // may reach the view model after the previous screen is already showing.
        Navigation.findNavController(this, R.id.cards_nav_host).popBackStack()
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.cards_activity_toolbar))

        val fragmentTitle = getString(R.string.payment_methods_fragment_title)
        setToolbarTitle(fragmentTitle)
        val navController = Navigation.findNavController(this, R.id.cards_nav_host)
        findViewById<Toolbar>(R.id.cards_activity_toolbar)
            .setNavigationOnClickListener {
                // popBackStack returns false at the graph's start destination, and in that case
                // the toolbar arrow leaves the activity.
                if (!navController.popBackStack()) {
                    finish()
                }
            }
        // Only cardsFragment gets the payment-methods title; every other destination gets the
        // add-method title.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.cardsFragment) {
                setToolbarTitle(getString(R.string.payment_methods_fragment_title))
            } else {
                setToolbarTitle(getString(R.string.payment_method_add_method_fragment_title))
            }
        }
    }

    private fun setToolbarTitle(title: String) {
        // The span renders the title in the semi-bold font; if no action bar has been set, the
        // safe call skips the assignment.
        val titleSpannable = SpannableStringBuilder(title)
        titleSpannable.applyTypefaceSpan(this, com.brasaria.grapesgo.R.font.campton_semi_bold)
        supportActionBar?.title = titleSpannable
    }
}
