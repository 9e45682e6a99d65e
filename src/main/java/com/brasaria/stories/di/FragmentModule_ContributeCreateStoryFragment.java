/*
 * Declares the CreateStoryFragment subcomponent and binds its Factory into the map of
 * AndroidInjector factories keyed by fragment class, so a dispatching injector can find it when
 * handed a CreateStoryFragment.
 */
package com.brasaria.stories.di;

import com.brasaria.stories.ui.createstory.CreateStoryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = FragmentModule_ContributeCreateStoryFragment.CreateStoryFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeCreateStoryFragment {
  /**
   * Private constructor on an abstract class: the module holds only abstract bindings and is never
   * instantiated.
   */
  private FragmentModule_ContributeCreateStoryFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CreateStoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreateStoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CreateStoryFragmentSubcomponent extends AndroidInjector<CreateStoryFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CreateStoryFragment> {
    }
  }
}
