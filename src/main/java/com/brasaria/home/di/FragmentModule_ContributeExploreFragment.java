/*
 * Makes ExploreFragment injectable through dagger-android by binding its subcomponent factory into
 * the class-keyed injector map.
 */
package com.brasaria.home.di;

import com.brasaria.home.ui.explore.ExploreFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeExploreFragment.ExploreFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeExploreFragment {
  private FragmentModule_ContributeExploreFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ExploreFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ExploreFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ExploreFragmentSubcomponent
      extends AndroidInjector<ExploreFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ExploreFragment> {}
  }
}
