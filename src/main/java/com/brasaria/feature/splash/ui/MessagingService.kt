/*
 * Defines the contract for a service that starts listening for messages, given a Context.
 */
package com.brasaria.feature.splash.ui

import android.content.Context

interface MessagingService {
    fun listen(context: Context)
}
