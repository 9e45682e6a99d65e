/*
 * Shows the postcode lookup layout and acts as the injector host for the fragments in it. The
 * activity injects itself from a new account component before super.onCreate runs, so
 * androidInjector is ready by the time fragments are restored. Closing the activity plays a
 * slide-out animation.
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

class PostcodeLookupActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initializeDependencyInjector()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.postcode_lookup_activity)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Every finish plays the same left or right slide pair used by the other account screens.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    /**
     * The account component is injected directly here, with no address module, because this screen
     * needs no address id.
     */
    private fun initializeDependencyInjector() {
        DaggerAccountComponent
            .builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }

}
