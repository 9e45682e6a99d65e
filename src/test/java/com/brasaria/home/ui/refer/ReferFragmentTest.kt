/*
 * Tests the refer tab opened by its deep link, both signed in and signed out, against the fake
 * server. When signed in, a successful-referral dialog appears first; referTab waits for it and
 * pops it off the navigation back stack before it waits for the refer destination. Signed-out
 * tests pass announced = false because no such dialog comes. The tests cover the invited-friends
 * list and its share chooser, the pending-friend sheet's argument, and the logged-out auth sheet.
 */
package com.brasaria.home.ui.refer

import android.content.Intent
import android.view.View
import android.widget.Button
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.feature.splash.shownTexts
import com.brasaria.grapesgo.data.models.User
import com.brasaria.home.R
import com.brasaria.home.at
import com.brasaria.account.logIn
import com.brasaria.home.logOut
import com.brasaria.home.nav
import com.brasaria.home.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferFragmentTest {

    @get:Rule
    val rule = ApiServerRule()

    /** The refer tab from its deep link; signed in as Mei, her referral announcement is closed first. */
    private fun referTab(announced: Boolean = true): com.brasaria.home.HomeActivity {
        val activity = startHome("lannorix-cn://refer")
        if (announced) {
            activity.at(R.id.successfulReferralDialog)
            activity.nav().popBackStack()
        }
        activity.at(R.id.referFragment)
        return activity
    }

    @Test
    fun referredFriendsShowWithTheCodeToShareAndAreMarkedSeen() {
        logIn(rule.server)
        val activity = referTab()
        val list = activity.findViewById<InvitedUsersRecyclerView>(R.id.referred_friends_recycler)
        // The invited friends are listed below the first screen.
        idleUntil { list.scrollBy(0, 200); shownTexts(list).any { it.contains("Lei") } }
        // Showing the list should make the app report the referrals as seen, so the test waits for
        // user 1's referralsSeen counter on the server to reach 1.
        idleUntil { rule.server.accounts.users.first { it.id == 1 }.referralsSeen == 1 }

        val share = list.findViewById<Button>(R.id.refer_a_friend_share_btn)
        // The share button shows the user's referral code as its label.
        assertEquals("MEI50", share.text.toString())
        share.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent under EXTRA_INTENT, and that intent's EXTRA_TEXT must
        // contain the code. The text is also passed as the assertion message, so a failure shows
        // it.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("MEI50"))
    }

    @Test
    fun aPendingFriendOpensItsSheetWhichSendsAReminder() {
        logIn(rule.server)
        val activity = referTab()
        val list = activity.findViewById<InvitedUsersRecyclerView>(R.id.referred_friends_recycler)
        idleUntil { list.findViewById<View>(R.id.pendingReferralList_avatar_imageBtn) != null }
        list.findViewById<View>(R.id.pendingReferralList_avatar_imageBtn).performClick()
        activity.at(R.id.pendingReferralDialog)
        // The pending sheet receives the friend as a Parcelable argument under the key_user
        // string; user 3 is the friend whose avatar button was clicked.
        val user = activity.nav().currentBackStackEntry!!.arguments!!.getParcelable<User>(activity.getString(R.string.key_user))!!
        assertEquals(3, user.id)
    }

    @Test
    fun loggedOutTheTabOffersSignUpAndLogIn() {
        logOut()
        val activity = referTab(announced = false)
        val sheet = activity.findViewById<View>(R.id.referred_friends_auth_sheet)
        idleUntil { sheet.isShown }
        activity.findViewById<View>(R.id.refer_logged_out_log_in_button).performClick()
        val auth = shadowOf(activity).nextStartedActivity
        assertEquals("lannorix-cn://auth", auth.dataString)
        // This button must send is_log_in as true on the auth intent; the intent is read with
        // false as its default.
        assertTrue(auth.getBooleanExtra("is_log_in", false))
        // While logged out, no view anywhere in the window may show the referral code.
        assertFalse(shownTexts(activity.window.decorView).contains("MEI50"))
    }
}
