/*
 * Shows a static credits layout. A Dagger component built on the app component injects the
 * activity, which supplies its injector to hosted fragments and plays a slide transition when it
 * closes.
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

class CreditsActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called ahead of super.onCreate so that restored fragments find the injector
        // already set.
        initializeDependencyInjector()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.credits_activity)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
    override fun finish() {
        super.finish()
        // Applied right after finish so the closing activity plays slide_out_right while the
        // screen beneath it plays slide_in_left.
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    private fun initializeDependencyInjector() {
        DaggerAccountComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }
}
