package com.brasaria.grapesgo.di.internal

import android.app.Application

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

import java.io.File

import okhttp3.Cache

@Module
object NetModuleInternal {
    /**
     * A single shared disk cache in http_cache under the app cacheDir, sized 10L * 1024 * 1024 =
     * 10,485,760 bytes.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun provideOkHttpCache(application: Application) =
        Cache(
            File(application.cacheDir, "http_cache"),
            10L * 1024 * 1024
        ) // 10 MiB
}
