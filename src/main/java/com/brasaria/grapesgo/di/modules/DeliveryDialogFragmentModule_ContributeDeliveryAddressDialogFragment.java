/*
 * Registers DeliveryAddressDialogFragment with dagger.android injection. The module declares a
 * subcomponent for the fragment and binds that subcomponent's factory into the map of
 * AndroidInjector factories, keyed by the fragment's class. When the fragment is injected, its
 * class is looked up in that map, and the factory builds the subcomponent that fills its fields.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.ui.dialogs.DeliveryAddressDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment.DeliveryAddressDialogFragmentSubcomponent.class)
public abstract class DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment {
  /**
   * The private constructor means this abstract module can't be instantiated; only its annotations
   * and abstract binding are used.
   */
  private DeliveryDialogFragmentModule_ContributeDeliveryAddressDialogFragment() {}

  /**
   * Adds the subcomponent factory as the map entry for DeliveryAddressDialogFragment.class. A
   * second binding with the same class key would be a duplicate-key error in the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(DeliveryAddressDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeliveryAddressDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DeliveryAddressDialogFragmentSubcomponent extends AndroidInjector<DeliveryAddressDialogFragment> {
    /**
     * A factory that AndroidInjector can use to create this subcomponent for one fragment
     * instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeliveryAddressDialogFragment> {}
  }
}
