/*
 * Declares the LibraryScope Dagger graph for stories, built on the bindings that
 * BrasaRiaAppComponent exposes. It installs the fragment injectors and ViewStoriesModule, and it
 * injects fields into the two story activities.
 */
package com.brasaria.stories.di

import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.di.BrasaRiaAppComponent
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.stories.CreateStoryActivity
import com.brasaria.stories.ViewStoriesActivity
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

@LibraryScope
@Component(
    modules = [
        AndroidInjectionModule::class,
        FragmentModule::class,
        ViewStoriesModule::class
    ],
    dependencies = [BrasaRiaAppComponent::class]
)
/**
 * Also an AndroidInjector of Fragment, so any Fragment can be passed to this component for
 * injection.
 */
interface StoriesComponent : AndroidInjector<Fragment> {
    fun inject(storiesActivity: ViewStoriesActivity)

    fun inject(createStoryActivity: CreateStoryActivity)
}
