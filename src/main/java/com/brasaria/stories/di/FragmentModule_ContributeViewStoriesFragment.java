/*
 * Ties ViewStoriesFragment to its own subcomponent by binding that subcomponent's Factory into the
 * AndroidInjector.Factory map under the ViewStoriesFragment class key; the matching map entry in
 * DaggerStoriesComponent follows this binding.
 */
package com.brasaria.stories.di;

import com.brasaria.stories.ui.viewstories.ViewStoriesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeViewStoriesFragment.ViewStoriesFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeViewStoriesFragment {
  private FragmentModule_ContributeViewStoriesFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(ViewStoriesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ViewStoriesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ViewStoriesFragmentSubcomponent extends AndroidInjector<ViewStoriesFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ViewStoriesFragment> {
    }
  }
}
