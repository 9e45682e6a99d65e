/*
 * Contract each analytics backend implements: identify a user, log events and screen views with
 * optional arguments, and flush pending data.
 */
package com.brasaria.grapesgo.analytics

import android.app.Activity

import com.brasaria.grapesgo.data.db.requests.CurrentUser

interface Tracker {
    fun identify(currentUser: CurrentUser?)
    fun track(eventName: String, args: Map<String, Any>? = null)
    fun trackScreen(
        activity: Activity,
        trackerScreen: Analytics.TrackerScreen,
        args: Map<String, Any>? = null
    )

    fun flush()
}
