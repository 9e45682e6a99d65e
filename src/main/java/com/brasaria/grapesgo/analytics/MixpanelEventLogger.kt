/*
 * Forwards identity, events and screen views to Mixpanel, appending " - ANDROID" to every event
 * name. Arguments are converted from a map to a JSONObject, and flush asks the SDK to send queued
 * data.
 */
package com.brasaria.grapesgo.analytics

import android.app.Activity

import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.mixpanel.android.mpmetrics.MixpanelAPI

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

@Singleton
class MixpanelEventLogger @Inject constructor(
    private val mixpanelAPI: MixpanelAPI,
) : Tracker {

    /**
     * A null user is ignored, so no existing identity is reset here.
     */
    override fun identify(currentUser: CurrentUser?) {
        if (currentUser != null) {
            mixpanelAPI.identify(currentUser.user.id.toString())
            // The event identity and the People profile both get the same user id before the
            // profile properties are written.
            mixpanelAPI.people.identify(currentUser.user.id.toString())
            mixpanelAPI.people.set("\$first_name", currentUser.user.firstName)
            mixpanelAPI.people.set("\$last_name", currentUser.user.lastName)
            mixpanelAPI.people.set("\$email", currentUser.user.email)
        }
    }

    override fun track(eventName: String, args: Map<String, Any>?) {
        mixpanelAPI.track(eventName + " - " + "ANDROID",
            args?.let { mapToJsonObject(it) }
        )
    }

    override fun trackScreen(
        activity: Activity,
        trackerScreen: Analytics.TrackerScreen,
        args: Map<String, Any>?
    ) {
        mixpanelAPI.track(trackerScreen.eventName() + " - " + "ANDROID",
            args?.let { mapToJsonObject(it) }
        )
    }

    override fun flush() {
        mixpanelAPI.flush()
    }

    /**
     * Copies each entry with put. A null args map is never passed in, so tracking then sends null
     * properties rather than an empty object.
     */
    private fun mapToJsonObject(map: Map<String, Any?>) =
        JSONObject().apply {
            map.forEach { (key, value) ->
                put(key, value)
            }
        }
}
