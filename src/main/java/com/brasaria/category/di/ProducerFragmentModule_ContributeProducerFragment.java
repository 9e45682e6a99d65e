/*
 * Declares the ProducerFragment subcomponent and binds its Factory into a map of AndroidInjector
 * factories keyed by ProducerFragment.class. DaggerProducerComponent places the matching entry in
 * its dispatching injector's map.
 */
package com.brasaria.category.di;

import com.brasaria.category.ui.category.ProducerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ProducerFragmentModule_ContributeProducerFragment.ProducerFragmentSubcomponent.class)
public abstract class ProducerFragmentModule_ContributeProducerFragment {
  /**
   * The private constructor on this abstract class means it is never instantiated; it only carries
   * binding declarations.
   */
  private ProducerFragmentModule_ContributeProducerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ProducerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProducerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ProducerFragmentSubcomponent extends AndroidInjector<ProducerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProducerFragment> {}
  }
}
