/*
 * Declares the subcomponent that injects PhoneNumberFragment and publishes its factory in the
 * dagger-android map keyed by fragment class. A dispatching injector uses that map to create the
 * subcomponent and fill the fragment.
 */
package com.brasaria.auth.di;

import com.brasaria.auth.ui.auth.PhoneNumberFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentModule_ContributePhoneNumberFragment.PhoneNumberFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributePhoneNumberFragment {
  private FragmentModule_ContributePhoneNumberFragment() {}

  /**
   * The parameter type is the subcomponent's nested Factory. Dagger supplies it because the module
   * lists that subcomponent in its annotation.
   */
  @Binds
  @IntoMap
  @ClassKey(PhoneNumberFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneNumberFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PhoneNumberFragmentSubcomponent extends AndroidInjector<PhoneNumberFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneNumberFragment> {}
  }
}
