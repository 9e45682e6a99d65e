/*
 * Makes Dagger generate an injector for each of the three story fragments. The activity's
 * DispatchingAndroidInjector looks up these injectors, so the fragments get bindings from
 * StoriesComponent.
 */
package com.brasaria.stories.di

import com.brasaria.stories.ui.createstory.CreateStoryFragment
import com.brasaria.stories.ui.viewstories.PlayerViewFragment
import com.brasaria.stories.ui.viewstories.ViewStoriesFragment
import dagger.android.ContributesAndroidInjector
import dagger.Module

@Module
@Suppress("unused")
abstract class FragmentModule {
    @ContributesAndroidInjector
    abstract fun contributeCreateStoryFragment(): CreateStoryFragment

    @ContributesAndroidInjector
    abstract fun contributeViewStoriesFragment(): ViewStoriesFragment

    @ContributesAndroidInjector
    abstract fun contributePLayerViewFragment(): PlayerViewFragment

}
