/*
 * Registers a subcomponent for PlayerViewFragment: the @Binds method puts the subcomponent's
 * Factory into the class-keyed multibound map of AndroidInjector.Factory, which is how
 * DaggerStoriesComponent's dispatching injector reaches it.
 */
package com.brasaria.stories.di;

import com.brasaria.stories.ui.viewstories.PlayerViewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributePLayerViewFragment.PlayerViewFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributePLayerViewFragment {
  private FragmentModule_ContributePLayerViewFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(PlayerViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PlayerViewFragmentSubcomponent.Factory builder);

  /**
   * Its one job is AndroidInjector.inject for PlayerViewFragment; the nested Factory takes the
   * fragment instance and returns the subcomponent.
   */
  @Subcomponent
  public interface PlayerViewFragmentSubcomponent extends AndroidInjector<PlayerViewFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PlayerViewFragment> {
    }
  }
}
