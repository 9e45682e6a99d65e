/*
 * Declares a subcomponent for DialCodeDialogFragment and places its factory in a Dagger multibound
 * map under that fragment's class. A dispatching AndroidInjector can then find the factory from
 * the fragment's runtime class and inject it.
 */
package com.brasaria.auth.di;

import com.brasaria.auth.ui.auth.DialCodeDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = FragmentModule_ContributeDialCodeDialogFragment.DialCodeDialogFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeDialCodeDialogFragment {
  private FragmentModule_ContributeDialCodeDialogFragment() {}

  /**
   * This is never called. It only tells Dagger to put the subcomponent factory into the map. A
   * fragment whose class differs from this key finds no entry here.
   */
  @Binds
  @IntoMap
  @ClassKey(DialCodeDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DialCodeDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DialCodeDialogFragmentSubcomponent extends AndroidInjector<DialCodeDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DialCodeDialogFragment> {}
  }
}
