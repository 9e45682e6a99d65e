/*
 * Makes NameFragment injectable through dagger-android. It declares a subcomponent for the
 * fragment and binds that subcomponent's factory into the map that dispatching injectors read by
 * class.
 */
package com.brasaria.auth.di;

import com.brasaria.auth.ui.auth.NameFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentModule_ContributeNameFragment.NameFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeNameFragment {
  private FragmentModule_ContributeNameFragment() {}

  /**
   * This is an abstract declaration that is read by Dagger and never run. The private constructor
   * above prevents anyone from creating an instance of the module.
   */
  @Binds
  @IntoMap
  @ClassKey(NameFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NameFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NameFragmentSubcomponent extends AndroidInjector<NameFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NameFragment> {}
  }
}
