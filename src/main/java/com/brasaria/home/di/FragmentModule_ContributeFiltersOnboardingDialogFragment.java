/*
 * Makes OnBoardingDialogFragment injectable through dagger-android: the binding maps the
 * fragment's class to its subcomponent factory, so injecting a fragment of exactly that class
 * builds this subcomponent and fills its @Inject members.
 */
package com.brasaria.home.di;

import com.brasaria.home.ui.home.OnBoardingDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModule_ContributeFiltersOnboardingDialogFragment.OnBoardingDialogFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeFiltersOnboardingDialogFragment {
  private FragmentModule_ContributeFiltersOnboardingDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OnBoardingDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnBoardingDialogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OnBoardingDialogFragmentSubcomponent
      extends AndroidInjector<OnBoardingDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnBoardingDialogFragment> {}
  }
}
