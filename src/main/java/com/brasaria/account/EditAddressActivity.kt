/*
 * Hosts a navigation graph for creating or editing a delivery address and connects its fragments
 * to a shared EditAddressViewModel. An optional address id from the launch intent is passed into a
 * Dagger subcomponent before the activity is created, and it also picks the toolbar title. When a
 * place is picked on the map search screen, the result is mapped to an Address and pushed into the
 * view model. Saving the address closes the activity with a slide animation.
 */
package com.brasaria.account

import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.account.di.DaggerAccountComponent
import com.brasaria.account.di.EditAddressModule
import com.brasaria.account.ui.addresses.AddressListener
import com.brasaria.account.ui.addresses.EditAddressFragment
import com.brasaria.account.ui.addresses.EditAddressViewModel
import com.brasaria.account.ui.addresses.EditAddressViewModelFactory
import com.brasaria.account.ui.mappers.AddressMapper
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.interfaces.AddressSearchResult
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class EditAddressActivity : AppCompatActivity(), HasAndroidInjector,
    EditAddressFragment.FragmentInteractionListener, AddressListener {

    @Inject
    lateinit var addressMapper: AddressMapper

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: EditAddressViewModelFactory

    /**
     * The view model is created lazily on first access, so nothing may read it before injection
     * has filled viewModelFactory.
     */
    private val viewModel: EditAddressViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is read before injection because the EditAddressModule built for the component
        // needs it.
        val addressId = intent.extras?.getString("address_id")
        // Injection runs before super.onCreate because fragments restored inside super.onCreate
        // may already ask this activity for its androidInjector.
        initializeDependencyInjector(addressId)
        Timber.d("Address ID: $addressId")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_address_activity)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.edit_address_nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        val graph = navController.navInflater.inflate(R.navigation.edit_address_nav_graph)
        if (addressId != null) {
            graph.startDestination = R.id.editAddressFragment
        } else {
            graph.startDestination = R.id.editAddressFragment
        }
        // Assigning the graph makes the controller navigate to the start destination that was just
        // set on it.
        navController.graph = graph
        setUpToolbar(addressId)
        // The entrance map has a toolbar of its own.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            findViewById<Toolbar>(R.id.edit_address_toolbar).togglePresence(destination.id != R.id.mapSearchFragment)
        }
    }

    /**
     * Fragments hosted here get their injector from this method, so it must not be called before
     * injection in onCreate.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAddressSaved() {
        finish()
    }

    /**
     * Every exit, including onAddressSaved, goes through this override, so each close plays the
     * same slide transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    /**
     * The map search destination is popped first, so the user returns to the form while the chosen
     * place is still being mapped.
     */
    override fun onAddressSelected(address: AddressSearchResult?) {
        Navigation.findNavController(
            this,
            R.id.edit_address_nav_host
        ).popBackStack()
        if (address != null) {
            // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first, and failures go to globalExceptionHandler.
            lifecycleScope.launch(globalExceptionHandler) {
                val postalAddress = address.toPostalAddress()
                val mappedAddress = addressMapper.map(postalAddress)
                // The new place keeps the address's identity and contact, so an edit updates it.
                val current = viewModel.address.value
                // Only the location comes from the search result. For example, if the form holds
                // id 42 with a name and phone, the new Address keeps id 42 and that name and
                // phone. With no current address, the mapped id is kept and name, phone, gender
                // and nickname become null.
                viewModel.setAddress(mappedAddress.copy(
                    id = current?.id ?: mappedAddress.id, name = current?.name, phone = current?.phone,
                    gender = current?.gender, nickname = current?.nickname))
            }
        } else {
            // A null result resets the form to Address.default instead of keeping the old
            // location.
            viewModel.setAddress(Address.default)
        }
    }

    /**
     * When an id is present the edit-mode title is used, and the title is shown in the semi-bold
     * typeface.
     */
    private fun setUpToolbar(addressId: String?) {
        val titleText = getString(
            if (addressId != null) {
                R.string.address_fragment_edit_mode_title
            } else {
                R.string.address_fragment_title
            }
        )
        val title = SpannableStringBuilder(titleText)
        title.applyTypefaceSpan(this, com.brasaria.grapesgo.R.font.campton_semi_bold)
        findViewById<Toolbar>(R.id.edit_address_toolbar).title = title
        // The back arrow first navigates up inside the graph. Only when there is nothing left to
        // go up to does it close the activity.
        findViewById<Toolbar>(R.id.edit_address_toolbar).setNavigationOnClickListener {
            if (!Navigation.findNavController(
                this,
                R.id.edit_address_nav_host
            ).navigateUp()
            ) finish()
        }
    }


    /**
     * A new component is built each time, and the address subcomponent carries addressId so the
     * injected view model factory knows which address is being edited.
     */
    private fun initializeDependencyInjector(addressId: String?) {
        DaggerAccountComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build().plusAddressComponent(EditAddressModule(addressId))
            .inject(this)
    }
}
