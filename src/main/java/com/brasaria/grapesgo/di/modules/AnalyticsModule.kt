/*
 * Builds one Analytics that fans events out to a Mixpanel logger and an Intercom logger. The
 * Mixpanel logger is skipped entirely when test_env is true. The Intercom logger wraps the client
 * from providesIntercom, so that client's initialisation runs before any event can reach it.
 */
package com.brasaria.grapesgo.di.modules

import android.app.Application

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.analytics.IntercomEventLogger
import com.brasaria.grapesgo.analytics.MixpanelEventLogger
import com.brasaria.grapesgo.analytics.Tracker
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.Module
import dagger.Provides

import io.intercom.android.sdk.Intercom

import javax.inject.Named
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object AnalyticsModule {
    @Provides
    @Singleton
    @JvmStatic
    fun providesAnalytics(
        mixpanelEventLogger: MixpanelEventLogger?,
        intercomEventLogger: IntercomEventLogger?
    ): Analytics {
        // Either logger may be null, because Mixpanel is null under test_env; null loggers are
        // left out.
        val loggers = listOfNotNull<Tracker>(mixpanelEventLogger, intercomEventLogger)
        return Analytics(loggers)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun providesMixpanel(application: Application, @Named("test_env") testEnv: Boolean) =
        if (testEnv) null
        else {
            val mixpanelApi =
                MixpanelAPI.getInstance(application, "YOUR_MIXPANEL_TOKEN")
            MixpanelEventLogger(mixpanelApi)
        }

    @Provides
    @Singleton
    @JvmStatic
    fun providesIntercomEventLogger(intercom: Intercom) = IntercomEventLogger(intercom)
}
