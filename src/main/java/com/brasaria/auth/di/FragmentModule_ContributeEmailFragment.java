/*
 * Registers an EmailFragment subcomponent with Dagger and binds its factory into the class-keyed
 * injector map. When an EmailFragment asks a dispatching injector for its dependencies, the
 * injector can look up this factory.
 */
package com.brasaria.auth.di;

import com.brasaria.auth.ui.auth.EmailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentModule_ContributeEmailFragment.EmailFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeEmailFragment {
  private FragmentModule_ContributeEmailFragment() {}

  /**
   * The ClassKey and IntoMap pair means that a second binding with the same key elsewhere would
   * collide in that map.
   */
  @Binds
  @IntoMap
  @ClassKey(EmailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EmailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface EmailFragmentSubcomponent extends AndroidInjector<EmailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EmailFragment> {}
  }
}
