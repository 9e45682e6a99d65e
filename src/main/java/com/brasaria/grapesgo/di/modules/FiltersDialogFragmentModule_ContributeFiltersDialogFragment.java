/*
 * Registers FiltersDialogFragment with dagger.android injection. It declares a subcomponent for
 * the fragment and binds that subcomponent's factory into the AndroidInjector factory map, keyed
 * by the fragment's class. Injection looks up that key, creates the subcomponent and injects the
 * fragment.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FiltersDialogFragmentModule_ContributeFiltersDialogFragment.FiltersDialogFragmentSubcomponent.class)
public abstract class FiltersDialogFragmentModule_ContributeFiltersDialogFragment {
  /**
   * The private constructor keeps the module from being instantiated; only its declarations are
   * used.
   */
  private FiltersDialogFragmentModule_ContributeFiltersDialogFragment() {}

  /**
   * Adds the entry for FiltersDialogFragment.class; the key must be unique within the map.
   */
  @Binds
  @IntoMap
  @ClassKey(FiltersDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FiltersDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FiltersDialogFragmentSubcomponent extends AndroidInjector<FiltersDialogFragment> {
    /**
     * Creates the subcomponent that injects one FiltersDialogFragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FiltersDialogFragment> {}
  }
}
