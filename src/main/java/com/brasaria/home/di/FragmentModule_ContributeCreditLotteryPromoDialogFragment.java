/*
 * Makes CreditRaffleDialogFragment injectable through dagger-android: the binding puts its
 * subcomponent factory into the injector map under the fragment's class, and a lookup by that
 * class yields the factory that builds the subcomponent injecting the fragment.
 */
package com.brasaria.home.di;

import com.brasaria.home.ui.promo.CreditRaffleDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeCreditLotteryPromoDialogFragment.CreditRaffleDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeCreditLotteryPromoDialogFragment {
  private FragmentModule_ContributeCreditLotteryPromoDialogFragment() {}

  /**
   * Changing the ClassKey breaks that lookup, because the map is searched by the fragment's exact
   * class.
   */
  @Binds
  @IntoMap
  @ClassKey(CreditRaffleDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreditRaffleDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CreditRaffleDialogFragmentSubcomponent
      extends AndroidInjector<CreditRaffleDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CreditRaffleDialogFragment> {}
  }
}
