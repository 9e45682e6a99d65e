/*
 * Tests open the credit raffle dialog through its deep link into the home activity, then check
 * which ViewFlipper page it shows for a fresh spin, an earlier win, or no session. raffle stores
 * the started activity in a lateinit field so a test can read its recorded intents afterwards;
 * that field may only be read after raffle has run. Any raffle state is put on the fake server
 * before raffle is called, because the dialog reads that state when it opens.
 */
package com.brasaria.home.ui.promo

import android.view.View
import android.widget.ViewFlipper
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.feature.splash.shownTexts
import com.brasaria.home.R
import com.brasaria.home.at
import com.brasaria.home.currentFragment
import com.brasaria.account.logIn
import com.brasaria.home.logOut
import com.brasaria.home.startHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreditRaffleDialogFragmentTest {

    @get:Rule
    val rule = ApiServerRule()

    private lateinit var activity: com.brasaria.home.HomeActivity

    /**
     * Returns the dialog fragment's root view after the raffle destination is reached; the
     * activity is kept in the field for intent checks.
     */
    private fun raffle(): View {
        activity = startHome("lannorix-cn://raffle")
        activity.at(R.id.creditRaffleDialog)
        return (activity.currentFragment() as CreditRaffleDialogFragment).requireView()
    }

    /**
     * Gives the index of the flipper's displayed child, which the tests compare with the
     * fragment's PAGE_ constants.
     */
    private fun View.page() = findViewById<ViewFlipper>(R.id.creditRaffle_viewFlipper).displayedChild

    @Test
    fun aSpinWinsCreditsAndShowsThem() {
        logIn(rule.server, "+8613900139000")
        val view = raffle()
        idleUntil { view.page() == CreditRaffleDialogFragment.PAGE_RAFFLE_SPIN }
        assertTrue(shownTexts(view).contains("Spin to win credits"))
        // After the spin the flipper moves to the result page only once the server has answered,
        // so the test waits for that page before it checks the stored prize.
        view.findViewById<View>(R.id.creditRaffle_action_btn).performClick()
        idleUntil { view.page() == CreditRaffleDialogFragment.PAGE_RAFFLE_RESULT }
        // Lei (user 2) wins the third prize, 50.
        assertEquals(50.0, rule.server.accounts.users.first { it.id == 2 }.raffleWon)
        idleUntil { shownTexts(view).any { it.startsWith("You won") } }
    }

    @Test
    fun aSecondSpinIsRefused() {
        logIn(rule.server, "+8613900139000")
        // Setting raffleWon before the dialog opens makes the server treat user 2 as having played
        // already, so the dialog goes straight to the result page with the refusal text.
        rule.server.accounts.users.first { it.id == 2 }.raffleWon = 20.0
        val view = raffle()
        idleUntil { view.page() == CreditRaffleDialogFragment.PAGE_RAFFLE_RESULT }
        idleUntil { shownTexts(view).contains("You have already played this raffle") }
    }

    @Test
    fun loggedOutTheRaffleAsksToLogIn() {
        logOut()
        val view = raffle()
        idleUntil { view.findViewById<View>(R.id.creditRaffle_loggedOut).isShown }
        view.findViewById<View>(R.id.creditRaffle_logIn_btn).performClick()
        // Login opens through the auth deep link, so the test checks the intent's data rather than
        // a class.
        assertEquals("lannorix-cn://auth", shadowOf(activity).nextStartedActivity.dataString)
    }
}
