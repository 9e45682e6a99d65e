/*
 * Makes ProfileFragment injectable through dagger-android by mapping its class to the factory of
 * the nested ProfileFragmentSubcomponent.
 */
package com.brasaria.home.di;

import com.brasaria.home.ui.profile.ProfileFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeProfileFragment.ProfileFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeProfileFragment {
  private FragmentModule_ContributeProfileFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfileFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ProfileFragmentSubcomponent
      extends AndroidInjector<ProfileFragment> {
    /**
     * Declares no methods of its own; the create method inherited from AndroidInjector.Factory
     * takes the ProfileFragment and returns the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileFragment> {}
  }
}
