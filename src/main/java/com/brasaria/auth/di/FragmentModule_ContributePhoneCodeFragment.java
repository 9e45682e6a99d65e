/*
 * Adds PhoneCodeFragment to the class-keyed map of injector factories by declaring a subcomponent
 * for it. The subcomponent's factory is bound under PhoneCodeFragment.class, so a dispatching
 * injector can inject that fragment on request.
 */
package com.brasaria.auth.di;

import com.brasaria.auth.ui.auth.PhoneCodeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentModule_ContributePhoneCodeFragment.PhoneCodeFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributePhoneCodeFragment {
  private FragmentModule_ContributePhoneCodeFragment() {}

  /**
   * The key is the exact class. Injection looks up the fragment's own runtime class, so a subclass
   * needs its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(PhoneCodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneCodeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PhoneCodeFragmentSubcomponent extends AndroidInjector<PhoneCodeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneCodeFragment> {}
  }
}
