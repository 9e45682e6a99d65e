/*
 * Wires PromoCodeFragment into dagger-android by declaring a subcomponent for it. The
 * subcomponent's factory is bound into the injector map under PromoCodeFragment.class, where
 * dispatching injectors look it up.
 */
package com.brasaria.auth.di;

import com.brasaria.auth.ui.auth.PromoCodeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentModule_ContributePromoCodeFragment.PromoCodeFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributePromoCodeFragment {
  private FragmentModule_ContributePromoCodeFragment() {}

  /**
   * Removing this binding leaves PromoCodeFragment with no factory in the map, so injecting it
   * through the dispatcher would find nothing to run.
   */
  @Binds
  @IntoMap
  @ClassKey(PromoCodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PromoCodeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PromoCodeFragmentSubcomponent extends AndroidInjector<PromoCodeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PromoCodeFragment> {}
  }
}
