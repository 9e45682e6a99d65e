package com.brasaria.grapesgo.di.modules

import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment
import com.brasaria.grapesgo.ui.dialogs.SuccessfulReferralCodeRedemptionDialogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * A fragment missing from every such module cannot be injected.
 */
@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun contributeAddProductDialogFragment(): AddProductBottomSheetFragment

    @ContributesAndroidInjector
    abstract fun contributeSuccessfulCodeRedemptionFragment(): SuccessfulReferralCodeRedemptionDialogFragment
}
