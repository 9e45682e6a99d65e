/*
 * Binds MessagingService to the MessagingServiceImpl singleton for the splash component.
 */
package com.brasaria.feature.splash.di

import com.brasaria.feature.splash.MessagingServiceImpl
import com.brasaria.feature.splash.ui.MessagingService
import com.brasaria.grapesgo.di.annotations.LibraryScope

import dagger.Module
import dagger.Provides

@Module
object SplashModule {

    @Provides
    @LibraryScope
    fun providesMessagingService(): MessagingService = MessagingServiceImpl
}
