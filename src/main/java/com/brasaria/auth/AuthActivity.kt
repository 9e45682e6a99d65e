/*
 * Hosts the sign-in screens. It builds an AuthComponent from the app-wide component and injects
 * itself before the activity is created. Its DispatchingAndroidInjector then serves injectors to
 * the fragments it hosts. Going back after sign-in and closing the referral-code success dialog
 * both end the activity with RESULT_OK.
 */
package com.brasaria.auth

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.brasaria.auth.di.DaggerAuthComponent
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

class AuthActivity : AppCompatActivity(), HasAndroidInjector, SuccessfulReferralCodeRedemptionDialogFragment.FragmentInteractionListener {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {

        // This must run before super.onCreate, because fragments restored there ask the activity
        // for their injector and need the injected field.
        initializeDependencyInjector()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.auth_activity)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun finish() {
        super.finish()
        // Applied right after finish so that this activity closes with a slide transition.
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )

    }

    override fun onBackPressed() {

        // Comparing with true means any other value counts as signed out and falls back to normal
        // back handling.
        if (UserRepository.isUserLoggedIn() == true) {
            // RESULT_OK tells the caller that sign-in is complete.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * SuccessfulReferralCodeRedemptionDialogFragment
     */
    override fun onDoneWithReferralCodeRedemptionDialog() {

        // finish the activity if the linked referral code could be successfully redeemed
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun initializeDependencyInjector() {

        DaggerAuthComponent.builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }
}
