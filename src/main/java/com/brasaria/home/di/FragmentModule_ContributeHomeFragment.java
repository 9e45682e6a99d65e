/*
 * Makes ShopFragment injectable through dagger-android by mapping the ShopFragment class to the
 * factory of the nested subcomponent.
 */
package com.brasaria.home.di;

import com.brasaria.home.ui.shop.ShopFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeHomeFragment.ShopFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeHomeFragment {
  private FragmentModule_ContributeHomeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ShopFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShopFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ShopFragmentSubcomponent
      extends AndroidInjector<ShopFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShopFragment> {}
  }
}
