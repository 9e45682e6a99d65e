/*
 * Tray-backed preference store for the splash feature. Each constructor passes the module name,
 * version and optional storage type unchanged to TrayPreferences.
 */
package com.brasaria.feature.splash

import android.content.Context

import net.grandcentrix.tray.TrayPreferences
import net.grandcentrix.tray.core.TrayStorage

class SplashPreferences : TrayPreferences {

    constructor(context: Context, module: String, version: Int) : super(
        context,
        module,
        version
    )

    constructor(context: Context, module: String, version: Int, type: TrayStorage.Type) : super(
        context,
        module,
        version,
        type
    )

    companion object {
        // Only the keys for the first-launch and intro-tour flags are defined here. Values are
        // read and written through the inherited TrayPreferences methods.
        const val FLAG_IS_FIRST_LAUNCH = "first_launch"
        const val FLAG_INTRO_TOUR_SEEN = "intro_tour_seen"
        const val FLAG_INTRO_TOUR_COMPLETED = "intro_tour_completed"
    }
}
