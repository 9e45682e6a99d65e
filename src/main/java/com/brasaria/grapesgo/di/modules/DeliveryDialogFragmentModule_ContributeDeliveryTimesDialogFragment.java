/*
 * Registers DeliveryTimesDialogFragment with dagger.android injection. The declared subcomponent
 * injects the fragment, and its factory is placed in the AndroidInjector factory map under the
 * fragment's class. At injection time that class is looked up, the subcomponent is built through
 * the factory, and the fragment's members are filled.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment.DeliveryTimesDialogFragmentSubcomponent.class)
public abstract class DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment {
  /**
   * The private constructor means the module is never instantiated; only its annotations and
   * abstract binding are used.
   */
  private DeliveryDialogFragmentModule_ContributeDeliveryTimesDialogFragment() {}

  /**
   * Binds the subcomponent factory as the map value for DeliveryTimesDialogFragment.class. Binding
   * the same class key twice would be a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(DeliveryTimesDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeliveryTimesDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DeliveryTimesDialogFragmentSubcomponent extends AndroidInjector<DeliveryTimesDialogFragment> {
    /**
     * Builds the subcomponent for a single DeliveryTimesDialogFragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeliveryTimesDialogFragment> {}
  }
}
