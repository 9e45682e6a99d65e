/*
 * Hosts the splash navigation graph. On creation it injects its fields, starts push messaging,
 * draws full screen behind the system bars and inflates the splash layout. When the authentication
 * flow started from IntroTourVideoFragment returns OK, it navigates to the home activity and
 * finishes itself. It also serves fragments their injector through androidInjector.
 */
package com.brasaria.feature.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation

import com.brasaria.feature.splash.di.DaggerSplashComponent
import com.brasaria.feature.splash.ui.MessagingService
import com.brasaria.feature.splash.ui.splash.IntroTourVideoFragment
import com.brasaria.grapesgo.BrasaRiaApp

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

class SplashActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var messagingService: MessagingService

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are lateinit, so injection has to run before anything reads them.
        // messagingService is used two lines later, and reading it unset would throw.
        initializeDependencyInjector()
        super.onCreate(savedInstanceState)
        messagingService.listen(this)

        // The three flags let content lay out behind the status and navigation bars while keeping
        // insets stable.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.splash_activity)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the authentication request with RESULT_OK moves on. A cancelled or different result
        // leaves the splash showing.
        if (requestCode == IntroTourVideoFragment.REQUEST_CODE_AUTHENTICATION && resultCode == Activity.RESULT_OK) {
            launchMainApp()
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    private fun initializeDependencyInjector() {
        DaggerSplashComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }

    private fun launchMainApp() {
        Navigation.findNavController(this, R.id.splash_nav_host)
            .navigate(R.id.action_splashActivity_to_homeActivity)
        // Finishing after navigating takes the splash off the back stack, so Back does not return
        // to it.
        finish()
    }
}
