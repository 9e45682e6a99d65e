/*
 * Builds the video player object graph on top of the app component, combining the launch values, a
 * formatter and fragment injectors from this package and the app. The activity builds it once per
 * onCreate and injects itself.
 */
package com.brasaria.videoplayer.di

import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.grapesgo.di.modules.FormatterModule
import com.brasaria.videoplayer.VideoPlayerActivity
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

@LibraryScope
@Component(
    dependencies = [BrasaRiaAppComponent::class],
    modules = [
        AndroidInjectionModule::class,
        VideoPlayerModule::class,
        FormatterModule::class,
        FragmentModule::class,
        com.brasaria.grapesgo.di.modules.FragmentModule::class
    ]
)
interface VideoPlayerComponent : AndroidInjector<Fragment> {
    fun inject(videoPlayerActivity: VideoPlayerActivity)
}
