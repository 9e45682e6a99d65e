/*
 * Provides a PlayerViewViewModelFactory tied to the one publicVideoId given when the module is
 * constructed. LibraryScope keeps one factory per component.
 */
package com.brasaria.stories.di

import android.app.Application
import com.brasaria.grapesgo.di.annotations.LibraryScope
import com.brasaria.stories.ui.viewstories.PlayerViewViewModelFactory
import dagger.Module
import dagger.Provides

@Module
class PlayerViewModule(
    private val publicVideoId: String
) {
    @LibraryScope
    @Provides
    fun providesPlayerViewModelFactory(application: Application): PlayerViewViewModelFactory =
        PlayerViewViewModelFactory(application, publicVideoId)
}
