package com.brasaria.grapesgo.di.modules

import android.app.Application
import android.content.Context

import com.brasaria.grapesgo.AppPreferences

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The only instance-bound module here, so an Application must be passed in when the component is
 * built.
 */
@Module
class AppModule(private val application: Application) {
    @Provides
    @Singleton
    internal fun providesApplication(): Application {
        return application
    }

    /**
     * Bound to the application context rather than an activity, so injected holders don't tie up
     * an activity.
     */
    @Provides
    @Singleton
    internal fun providesContext(): Context {
        return application.applicationContext
    }

    @Provides
    @Singleton
    internal fun providesAppPreferences(context: Context) = AppPreferences(context)
}
