/*
 * Hosts the order details screen and sets up its dependency injection. A Dagger order component is
 * built from the app component and supplies the injector that child components request through
 * HasAndroidInjector. Closing the screen plays a slide transition.
 */
package com.brasaria.orders

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.brasaria.account.R
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.di.modules.FormatterModule
import com.brasaria.orders.di.DaggerOrderComponent

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

class OrderDetailsActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so fragments restored during super.onCreate can
        // already get the androidInjector.
        initializeDependencyInjector()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_details_activity)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish, replacing the default exit animation with a slide to the
        // right.
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    private fun initializeDependencyInjector() {
        DaggerOrderComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .formatterModule(FormatterModule("HH:mm"))
            .build()
            .inject(this)
    }
}
