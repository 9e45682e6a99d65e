/*
 * Singleton MessagingService that hands listen straight to the Pushy SDK with the given context.
 */
package com.brasaria.feature.splash

import android.content.Context

import com.brasaria.feature.splash.ui.MessagingService

import me.pushy.sdk.Pushy

object MessagingServiceImpl :
    MessagingService {
    override fun listen(context: Context) {
        Pushy.listen(context)
    }
}
