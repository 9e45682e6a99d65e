/*
 * Registers an injector factory for VideoPlayerFragment in Dagger's class-keyed map.
 * dagger.android can then look it up by the fragment's class and build a subcomponent that injects
 * the fragment's fields.
 */
package com.brasaria.videoplayer.di;

import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributesVideoPlayerFragment.VideoPlayerFragmentSubcomponent.class)
public abstract class FragmentModule_ContributesVideoPlayerFragment {
  private FragmentModule_ContributesVideoPlayerFragment() {}

  /**
   * Binds the subcomponent's Factory as the map entry keyed by VideoPlayerFragment.class. The
   * wildcard return type lets entries for other classes share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(VideoPlayerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VideoPlayerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface VideoPlayerFragmentSubcomponent extends AndroidInjector<VideoPlayerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VideoPlayerFragment> {
    }
  }
}
