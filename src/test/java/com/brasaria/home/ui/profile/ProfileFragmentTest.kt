/*
 * Robolectric tests of the home screen's profile tab, run against the fake API server that
 * ApiServerRule provides to each test. Each test sets the session first, with logIn or logOut, and
 * only then calls profileTab, because the tab renders for whoever is signed in when it opens.
 * Tests wait with idleUntil until server data is on screen, click views, and then check either the
 * next activity Robolectric recorded as started or what the fake server stored for user 2.
 */
package com.brasaria.home.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.feature.splash.shownTexts
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.home.R
import com.brasaria.home.at
import com.brasaria.home.currentFragment
import com.brasaria.account.logIn
import com.brasaria.home.logOut
import com.brasaria.home.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lei (user 2) has no announcement waiting, so the profile tab shows at once. */
private const val LEI = "+8613900139000"

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    @get:Rule
    val rule = ApiServerRule()

    /**
     * Entry point for every test here: it starts the home activity and taps the profile button in
     * the bottom navigation. It returns the activity so tests can read its recorded intents
     * through shadowOf.
     */
    private fun profileTab(): com.brasaria.home.HomeActivity {
        val activity = startHome()
        activity.findViewById<View>(R.id.homepage_nav_profile_btn).performClick()
        activity.at(R.id.profileFragment)
        return activity
    }

    @Test
    fun theProfileShowsTheUserAndItsOptionsOpenTheirScreens() {
        logIn(rule.server, LEI)
        val activity = profileTab()
        val recycler = activity.findViewById<View>(R.id.profile_recycler)
        // A shown text starting with the user's name means the server's profile data is bound.
        // Clicking the option buttons before that could reach rows that are not yet filled.
        idleUntil { shownTexts(recycler).any { it.startsWith("Lei") } }
        recycler.findViewById<View>(R.id.profile_button_orders).performClick()
        // nextStartedActivity removes the intent it returns, so each assertion uses up one start
        // and the next click is checked on its own.
        assertEquals("com.brasaria.orders.OrderDetailsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        recycler.findViewById<View>(R.id.profile_button_addresses).performClick()
        assertEquals("com.brasaria.account.AddressBookActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        recycler.findViewById<View>(R.id.profile_button_credit).performClick()
        assertEquals("com.brasaria.account.CreditsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        recycler.findViewById<View>(R.id.profile_button_help).performClick()
        // The help button may start more than one activity, so the sequence drains every recorded
        // start until one resolves to the messenger activity. generateSequence stops at the first
        // null, so the test fails if no start matches.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }
            .any { it.resolveActivity(activity.packageManager)?.className == "io.intercom.android.sdk.activities.IntercomMessengerActivity" })
        // Cards are a UK option.
        assertEquals(View.GONE, recycler.findViewById<View>(R.id.profile_button_cards).visibility)
    }

    @Test
    fun theStoriesRowOffersANewStoryWithItsTooltip() {
        logIn(rule.server, LEI)
        val activity = profileTab()
        val recycler = activity.findViewById<View>(R.id.profile_recycler)
        // The new-story button lives in a row that loads later, so findViewById can return null
        // for a while; the == true comparison counts that as not shown yet.
        idleUntil { recycler.findViewById<View>(R.id.story_recycler_new_story_btn)?.isShown == true }
        assertTrue(recycler.findViewById<View>(R.id.story_recycler_new_story_tooltip).isShown)
        recycler.findViewById<View>(R.id.story_recycler_new_story_btn).performClick()
        assertEquals("com.brasaria.stories.CreateStoryActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAvatarOpensFullSize() {
        logIn(rule.server, LEI)
        val activity = profileTab()
        val recycler = activity.findViewById<View>(R.id.profile_recycler)
        idleUntil { shownTexts(recycler).any { it.startsWith("Lei") } }
        recycler.findViewById<View>(R.id.profile_avatar).performClick()
        // Idling the main looper runs the queued fragment transaction, so the avatar dialog can be
        // found by its tag on the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNotNull(activity.currentFragment().parentFragmentManager.findFragmentByTag(ProfileAvatarDialogFragment.TAG))
    }

    @Test
    fun loggingOutGoesBackToTheSplashScreen() {
        logIn(rule.server, LEI)
        val activity = profileTab()
        // The logout menu item is triggered directly. The test waits for the repository to report
        // no session before it checks that the splash screen was started.
        shadowOf(activity).clickMenuItem(R.id.menu_option_logout)
        idleUntil { !UserRepository.isUserLoggedIn() }
        assertEquals("com.brasaria.feature.splash.SplashActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedOutTheProfileOffersSignIn() {
        // Logging out before the tab opens makes the tab show its logged-out layout in place of
        // the profile list.
        logOut()
        val activity = profileTab()
        val loggedOut = activity.findViewById<View>(R.id.logged_out_layout)
        idleUntil { loggedOut.isShown }
        assertFalse(activity.findViewById<View>(R.id.profile_recycler).isShown)
        loggedOut.findViewById<View>(R.id.log_in_button).performClick()
        // Sign-in opens through an implicit deep-link intent, so the test checks its data string
        // rather than a component class.
        assertEquals("lannorix-cn://auth", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aLibraryPictureIsCroppedAndUploadedAsTheAvatar() {
        logIn(rule.server, LEI)
        val activity = profileTab()
        val recycler = activity.findViewById<View>(R.id.profile_recycler)
        idleUntil { shownTexts(recycler).any { it.startsWith("Lei") } }
        recycler.findViewById<View>(R.id.profile_avatar_edit_btn).performClick()
        // The edit button opens a sheet through a fragment transaction; idling lets it attach so
        // the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.currentFragment().parentFragmentManager
            .findFragmentByTag(ProfileAvatarEditDialogFragment.TAG) as ProfileAvatarEditDialogFragment
        sheet.requireView().findViewById<View>(R.id.profile_avatar_dialog_library_btn).performClick()

        // nextStartedActivityForResult keeps the request's intent, so receiveResult can answer
        // that same request with the picked file.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // A real 8 by 8 JPEG is written to the cache directory so the returned URI points at a
        // file that can be decoded.
        val picture = File(activity.cacheDir, "picture.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Returning the picture's URI should make the app start the cropper, which the next two
        // lines check.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        // The crop result hands back the same file under the cropper's result-URI extra, as if the
        // crop changed nothing.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
            Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(picture)))
        // The test passes once the fake server records a picture for user 2, which shows the
        // cropped file was uploaded.
        idleUntil { rule.server.accounts.users.first { it.id == 2 }.picture != null }
    }
}
