/*
 * Registers DeliverySummaryDialogFragment with dagger.android injection. A subcomponent is
 * declared for the fragment, and its factory is bound into the AndroidInjector factory map under
 * the fragment's class key. Injecting the fragment looks up that key, builds the subcomponent
 * through the factory and injects the fragment with it.
 */
package com.brasaria.grapesgo.di.modules;

import com.brasaria.grapesgo.ui.DeliverySummaryDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment.DeliverySummaryDialogFragmentSubcomponent.class)
public abstract class DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment {
  /**
   * The private constructor means the module is never instantiated; Dagger uses only its
   * declarations.
   */
  private DeliveryDialogFragmentModule_ContributeDeliverySumamryDialogFragment() {}

  /**
   * Maps DeliverySummaryDialogFragment.class to the subcomponent factory. Each class key may
   * appear only once in this map across the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(DeliverySummaryDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeliverySummaryDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DeliverySummaryDialogFragmentSubcomponent extends AndroidInjector<DeliverySummaryDialogFragment> {
    /**
     * Creates the subcomponent that injects one DeliverySummaryDialogFragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeliverySummaryDialogFragment> {}
  }
}
