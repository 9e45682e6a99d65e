/*
 * Launches the app's entry activity as the launcher would and checks each route it takes against
 * the rule's API server. A first start shows the intro tour; a returning user or a failed version
 * check goes straight to Home; a raised minimum build shows the forced update dialog. Helpers find
 * the nav host, the blocked dialog and the overlay state, and answers from sign-in and postcode
 * lookup are fed back with receiveResult. Server data is changed before launch, because the
 * version check starts with the activity.
 */
package com.brasaria.feature.splash

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import apiserver.ApiServerRule
import com.brasaria.auth.AuthActivity
import com.brasaria.feature.splash.ui.splash.ClientBlockedDialogFragment
import com.brasaria.feature.splash.ui.splash.IntroTourVideoFragment
import com.brasaria.grapesgo.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val server = ApiServerRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the app as the launcher does. */
    private fun launch(): SplashActivity {
        // The launch intent comes from the package manager, so the assertion proves SplashActivity
        // is the declared launcher entry.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun navHost(activity: SplashActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.splash_nav_host) as NavHostFragment

    /**
     * The overlay goes GONE once the tour is shown. A returning user finishes without it ever
     * going GONE.
     */
    private fun introShown(activity: SplashActivity) =
        activity.findViewById<View>(R.id.splash_overlay).visibility == View.GONE

    /**
     * Looked up by tag in the nav host's child manager; null when the dialog was never shown.
     */
    private fun blockedDialog(activity: SplashActivity) =
        navHost(activity).childFragmentManager.findFragmentByTag(ClientBlockedDialogFragment.TAG) as ClientBlockedDialogFragment?

    private fun assertWentHome(activity: Activity) {
        // Home must be the next started activity, and the splash must be finishing.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.home.HomeActivity", home.component!!.className)
        assertTrue(activity.isFinishing)
    }

    private fun setMinBuild(build: Int) {
        // The catalogue stores app_version as an untyped map, hence the unchecked cast. The
        // forced-update test writes 100 here before launch.
        @Suppress("UNCHECKED_CAST")
        (server.server.catalogue.data["app_version"] as MutableMap<String, Any?>)["min_build"] = build
    }

    /**
     * Clicks the clickable span that covers the first occurrence of word. If the word is missing,
     * indexOf gives -1, no span is found and single() throws, as it also does for several spans.
     */
    private fun clickSpan(text: TextView, word: String) {
        val spanned = text.text as Spanned
        val start = spanned.indexOf(word)
        spanned.getSpans(start, start + word.length, ClickableSpan::class.java).single().onClick(text)
    }

    @Test
    fun firstStartShowsTheIntroTourAndEachButtonLeadsOn() {
        val activity = launch()
        idleUntil { introShown(activity) }
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Fine wine, delivered to your door"))
        // The tour records that it was seen, so a later launch skips it.
        assertTrue(AppPreferences(app).getBoolean("seen_intro_tour", false))

        val terms = activity.findViewById<TextView>(R.id.intro_tour_terms)
        clickSpan(terms, activity.getString(R.string.terms))
        assertEquals("https://vineyard-shop.example/user-terms.html", shadowOf(activity).nextStartedActivity.dataString)
        clickSpan(terms, activity.getString(R.string.privacy))
        assertEquals("https://vineyard-shop.example/privacy-policy.html", shadowOf(activity).nextStartedActivity.dataString)

        // Log in opens the sign-in; coming back without signing in stays on the tour.
        activity.findViewById<Button>(R.id.intro_tour_video_log_in).performClick()
        val auth = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthActivity::class.java.name, auth.intent.resolveActivity(app.packageManager).className)
        assertTrue(auth.intent.getBooleanExtra("is_log_in", false))
        // A cancelled sign-in leaves the splash running on the tour.
        shadowOf(activity).receiveResult(auth.intent, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)

        // Get started opens the postcode lookup; a found postcode (results 2 to 6) goes on to Home.
        activity.findViewById<Button>(R.id.intro_tour_video_get_started_btn).performClick()
        val lookup = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.brasaria.account.PostcodeLookupActivity", lookup.intent.resolveActivity(app.packageManager).className)
        // Result code 3 lies within the 2-to-6 range, so Home follows once the main looper runs.
        shadowOf(activity).receiveResult(lookup.intent, 3, null)
        idleUntil { activity.isFinishing }
        assertWentHome(activity)
    }

    @Test
    fun logInFromTheTourShowsTheSignInWordingAndASignedInResultGoesHome() {
        val activity = launch()
        idleUntil { introShown(activity) }
        activity.findViewById<Button>(R.id.intro_tour_video_log_in).performClick()
        val auth = shadowOf(activity).nextStartedActivityForResult.intent

        // The captured intent is reused, so AuthActivity gets the same is_log_in extra and shows
        // the sign-in wording.
        val authActivity = Robolectric.buildActivity(AuthActivity::class.java, Intent(auth)).setup().get()
        assertEquals(authActivity.getString(com.brasaria.auth.R.string.phone_number_fragment_descrption_sign_in),
            authActivity.findViewById<TextView>(com.brasaria.auth.R.id.phone_number_fragment_description).text.toString())

        // A RESULT_OK from sign-in goes home at once, with no idling before the check.
        shadowOf(activity).receiveResult(auth, Activity.RESULT_OK, null)
        assertWentHome(activity)
    }

    @Test
    fun aReturningUserGoesStraightHome() {
        // The flag is set before launch, so no tour is shown and the overlay never goes.
        AppPreferences(app).put("seen_intro_tour", true)
        val activity = launch()
        idleUntil { activity.isFinishing }
        assertFalse(introShown(activity))
        assertWentHome(activity)
    }

    @Test
    fun aBlockedVersionShowsTheForcedUpdateDialog() {
        setMinBuild(100)
        val activity = launch()
        idleUntil { blockedDialog(activity)?.view != null }
        val dialog = blockedDialog(activity)!!.requireView()
        // A forced block hides the skip button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_skip_client_blocked_dialog).visibility)
        assertFalse(introShown(activity))

        dialog.findViewById<Button>(R.id.btn_download_app_update).performClick()
        val download = shadowOf(activity).nextStartedActivity
        // The update opens with ACTION_VIEW at the address served by the local server, and the
        // splash stays open.
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("http://localhost:8787/app/latest", download.dataString)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aFailedVersionCheckGoesHome() {
        // Stopping the server makes the version request fail. Even with the tour unseen, the app
        // then goes Home.
        server.server.stop()
        AppPreferences(app).put("seen_intro_tour", false)
        val activity = launch()
        idleUntil { activity.isFinishing }
        assertWentHome(activity)
    }

    @Test
    fun anUnforcedBlockKeepsSkipAndAMissingDownloadLinkIsReported() {
        val activity = launch()
        idleUntil { introShown(activity) }
        val fragment = navHost(activity).childFragmentManager.primaryNavigationFragment as IntroTourVideoFragment

        var skipped = false
        // Built and shown by hand with a null download link and, as the test name says, an
        // unforced block. A listener is attached to record the skip.
        val dialog = ClientBlockedDialogFragment.newInstance(null, false, false)
        dialog.listener = object : ClientBlockedDialogFragment.FragmentInteractionListener {
            override fun onSkipBtnClicked() { skipped = true }
        }
        dialog.show(fragment.parentFragmentManager, ClientBlockedDialogFragment.TAG)
        idleUntil { dialog.view != null }
        val skip = dialog.requireView().findViewById<Button>(R.id.btn_skip_client_blocked_dialog)
        assertEquals(View.VISIBLE, skip.visibility)
        dialog.requireView().findViewById<Button>(R.id.btn_download_app_update).performClick()
        // Without a link, the download button shows an error toast instead of starting anything.
        assertEquals(activity.getString(R.string.download_update_url_error_msg), ShadowToast.getTextOfLatestToast())
        skip.performClick()
        assertTrue(skipped)
    }
}
