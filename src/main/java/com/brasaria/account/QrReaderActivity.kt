/*
 * Shows the QR reader layout and acts as the Dagger injector host for its fragments. Injection
 * happens before super.onCreate so restored fragments can get their injector, and finish adds a
 * slide transition.
 */
package com.brasaria.account

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brasaria.account.di.DaggerAccountComponent
import com.brasaria.grapesgo.BrasaRiaApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class QrReaderActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * This order matters: the injector field must be filled before super.onCreate can restore
     * fragments that inject themselves.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initializeDependencyInjector()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qr_reader_activity)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    /**
     * This returns the injector that was set up in onCreate, so any call before that point would
     * hit an uninitialized lateinit.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    private fun initializeDependencyInjector() {
        DaggerAccountComponent
            .builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }

}
