/*
 * Registers IntroTourVideoFragment for Android injection: the abstract binding puts the
 * subcomponent's Factory into a map keyed by the fragment class, and the nested subcomponent's
 * factory creates an injector for one fragment instance. DaggerSplashComponent supplies the
 * matching implementation.
 */
package com.brasaria.feature.splash.di;

import com.brasaria.feature.splash.ui.splash.IntroTourVideoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModule_ContributeIntroTourVideoFragment.IntroTourVideoFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeIntroTourVideoFragment {
  /**
   * The private constructor prevents instantiation and outside subclassing, since the class only
   * carries declarations.
   */
  private FragmentModule_ContributeIntroTourVideoFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(IntroTourVideoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      IntroTourVideoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface IntroTourVideoFragmentSubcomponent extends AndroidInjector<IntroTourVideoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<IntroTourVideoFragment> {}
  }
}
