/*
 * Defines a preference store backed by the Tray library, plus the string keys for stored flags.
 * Most flags record whether the user has already seen an intro, banner, onboarding step or
 * tooltip.
 */
package com.brasaria.grapesgo

import android.content.Context

import net.grandcentrix.tray.TrayPreferences

class AppPreferences(context: Context) : TrayPreferences(context, "AppModulePrefs-china", 1) {
    companion object {
        //this flag indicate If the user has seen the intro tour
        const val FLAG_HAS_SEEN_INTRO_TOUR = "seen_intro_tour"
        const val FLAG_HAS_SEEN_CHECKOUT_LAUNCH_BANNER = "seen_checkout_launch_banner"
        const val FLAG_HAS_SEEN_HOME_LAUNCH_BANNER = "seen_home_launch_banner"
        const val FLAG_WINE_QUIZ_COMPLETED = "wine_quiz_completed"
        const val FLAG_HAS_SEEN_FLITERS_ONBOARDING = "seen_filters_onboarding"
        const val FLAG_HAS_SEEN_PROFILE_AVATAR_TOOLTIP = "seen_profile_avatar_tooltip"
        const val FLAG_HAS_SEEN_CREATE_STORY_TOOLTIP = "seen_create_story_tooltip"

        /**
         * Unlike the seen-flags above, this key records the availability of unrated products
         * rather than a one-time interface event.
         */
        const val FLAG_UNRATED_PRODUCTS_AVAILABLE = "unrated_products_available"
    }
}
