/*
 * Lists the fragments and dialogs in this feature that can receive member injection. For each
 * abstract method, Dagger generates a subcomponent and an injector factory for the returned type,
 * and AndroidInjectionModule collects these so that each fragment can be injected by its class.
 */
package com.brasaria.home.di

import com.brasaria.home.ui.explore.ExploreFragment
import com.brasaria.home.ui.home.OnBoardingDialogFragment
import com.brasaria.home.ui.profile.ProfileFragment
import com.brasaria.home.ui.promo.CreditRaffleDialogFragment
import com.brasaria.home.ui.refer.PendingReferralBottomSheetDialogFragment
import com.brasaria.home.ui.refer.ReferFragment
import com.brasaria.home.ui.shop.ShopFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {


    /**
     * With no modules listed, each generated subcomponent sees only the bindings of its parent
     * component.
     */
    @ContributesAndroidInjector()
    abstract fun contributeFiltersOnboardingDialogFragment(): OnBoardingDialogFragment

    @ContributesAndroidInjector()
    abstract fun contributeExploreFragment(): ExploreFragment

    @ContributesAndroidInjector()
    abstract fun contributeHomeFragment(): ShopFragment

    @ContributesAndroidInjector()
    abstract fun contributeProfileFragment(): ProfileFragment

    @ContributesAndroidInjector()
    abstract fun contributeReferFragment(): ReferFragment

    @ContributesAndroidInjector()
    abstract fun contributeCreditLotteryPromoDialogFragment(): CreditRaffleDialogFragment

    @ContributesAndroidInjector()
    abstract fun contributePendingReferralsDialogFragment(): PendingReferralBottomSheetDialogFragment
}
