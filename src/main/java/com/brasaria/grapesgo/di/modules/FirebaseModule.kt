package com.brasaria.grapesgo.di.modules

import android.app.Application

import com.brasaria.grapesgo.interfaces.TokenService
import com.brasaria.grapesgo.services.ChineseTokenService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object FirebaseModule {
    /**
     * Binds TokenService to ChineseTokenService built from the Application, so callers depend only
     * on the interface and share one instance.
     */
    @Provides
    @Singleton
    @JvmStatic
    fun providesTokenService(application: Application): TokenService = ChineseTokenService(application)
}
