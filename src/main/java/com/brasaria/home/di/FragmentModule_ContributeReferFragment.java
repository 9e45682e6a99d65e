/*
 * Makes ReferFragment injectable through dagger-android by mapping its class to the factory of the
 * nested subcomponent.
 */
package com.brasaria.home.di;

import com.brasaria.home.ui.refer.ReferFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeReferFragment.ReferFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeReferFragment {
  private FragmentModule_ContributeReferFragment() {}

  /**
   * Only one binding may use ReferFragment as its key in this map; a second module binding the
   * same key makes the graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(ReferFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReferFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ReferFragmentSubcomponent
      extends AndroidInjector<ReferFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReferFragment> {}
  }
}
