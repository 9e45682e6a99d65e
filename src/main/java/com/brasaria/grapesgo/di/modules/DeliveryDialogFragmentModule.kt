package com.brasaria.grapesgo.di.modules

import com.brasaria.grapesgo.ui.DeliverySummaryDialogFragment
import com.brasaria.grapesgo.ui.dialogs.DeliveryAddressDialogFragment
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Each abstract method tells dagger.android to generate a subcomponent and injector for the
 * fragment type it returns, so the three delivery dialogs can receive injected members when
 * attached.
 */
@Module
abstract class DeliveryDialogFragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeDeliveryTimesDialogFragment(): DeliveryTimesDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeDeliverySumamryDialogFragment(): DeliverySummaryDialogFragment

    @ContributesAndroidInjector
    abstract fun contributeDeliveryAddressDialogFragment(): DeliveryAddressDialogFragment
}
