/*
 * Reads the system setting firebase.test.lab and yields true only when it equals the string true;
 * a missing setting counts as false, and the result is fixed once per component.
 */
package com.brasaria.grapesgo.di.internal

import android.app.Application
import android.provider.Settings

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object UtilModuleInternal {
    @Provides
    @Singleton
    @Named("test_env")
    @JvmStatic
    fun providesIsTestEnv(application: Application): Boolean =
        "true" == Settings.System.getString(application.contentResolver, "firebase.test.lab")
}
