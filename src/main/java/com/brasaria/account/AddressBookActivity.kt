/*
 * Hosts the address-book navigation graph and picks its first screen from the launching intent
 * before the graph is attached. A Dagger component built on the app component injects the
 * activity. The activity then supplies its injector to the fragments it hosts, and closes with a
 * slide-out transition.
 */
package com.brasaria.account

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.brasaria.account.di.DaggerAccountComponent
import com.brasaria.account.ui.addresses.EditAddressFragment
import com.brasaria.grapesgo.BrasaRiaApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class AddressBookActivity : AppCompatActivity(), HasAndroidInjector, EditAddressFragment.FragmentInteractionListener {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate because fragments restored there may ask this activity
        // for its injector, which must already be filled.
        initializeDependencyInjector()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.address_book_activity)
        val host = supportFragmentManager.findFragmentById(R.id.address_book_nav_host) as NavHostFragment
        val navController = host.navController
        val navInflater = navController.navInflater
        // The graph is inflated by hand rather than set from XML so that its start destination can
        // be changed before setGraph attaches it.
        val graph = navInflater.inflate(R.navigation.address_book_nav_graph)
        intent.extras?.apply {
            // A value of 1 opens on map search and 2 on address search; 0, a missing extra or any
            // other value keeps the graph's declared start.
            when (getInt("start_destination", 0)) {
                1 -> graph.startDestination = R.id.mapSearchFragment
                2 -> graph.startDestination = R.id.searchAddressFragment
            }
        }

        val nh = host.navController
        nh.setGraph(graph)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    private fun initializeDependencyInjector() {
        DaggerAccountComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }

    override fun onAddressSaved() {

    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }
}
