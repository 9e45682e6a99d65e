/*
 * Generates a subcomponent so VideoPlayerFragment can be injected through the activity's
 * dispatching injector.
 */
package com.brasaria.videoplayer.di

import com.brasaria.videoplayer.ui.videoplayer.VideoPlayerFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModule {

    @ContributesAndroidInjector
    abstract fun contributesVideoPlayerFragment(): VideoPlayerFragment
}
