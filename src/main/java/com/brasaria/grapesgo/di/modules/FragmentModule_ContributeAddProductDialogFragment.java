/*
 * Registers AddProductBottomSheetFragment with dagger.android injection. A subcomponent for the
 * fragment is declared, and its factory is bound into the AndroidInjector factory map under the
 * fragment's class. When the fragment is injected, that key is looked up, the subcomponent is
 * built, and the fragment's members are filled.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeAddProductDialogFragment.AddProductBottomSheetFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeAddProductDialogFragment {
  /**
   * The private constructor means the module is never instantiated; only its annotations are used.
   */
  private FragmentModule_ContributeAddProductDialogFragment() {}

  /**
   * Maps AddProductBottomSheetFragment.class to the subcomponent factory. Each class key must
   * appear only once in the map.
   */
  @Binds
  @IntoMap
  @ClassKey(AddProductBottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddProductBottomSheetFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddProductBottomSheetFragmentSubcomponent extends AndroidInjector<AddProductBottomSheetFragment> {
    /**
     * Builds the subcomponent that injects a single AddProductBottomSheetFragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddProductBottomSheetFragment> {}
  }
}
