/*
 * Checks the credits screen: a list with a header holding the total and a referral card, followed
 * by one row per credit, loaded page by page. Credits are added to the signed-in user's server
 * record before the activity starts. The rows are read by scrolling each position into view and
 * collecting its shown texts. price() formats amounts in the catalogue's currency, so the expected
 * strings match what the screen shows.
 */
package com.brasaria.account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.feature.splash.shownTexts
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CreditsActivityTest {

    @get:Rule(order = 1)
    val rule = ApiServerRule()

    private fun start() = Robolectric.buildActivity(CreditsActivity::class.java,
        Intent(app, CreditsActivity::class.java)).setup().get()

    private fun price(amount: Double) = Price(amount, rule.server.catalogue.currency).format()

    @Test
    fun theCreditsShowTheirTotalAndTheirHistoryPageByPage() {
        logIn(rule.server)
        // Mei holds 30 account credits and 50 for Lei's referral; eleven more make thirteen.
        repeat(11) { rule.server.accounts.addCredit(rule.server.mei(), 5.0, "account",
            rule.server.now().minus(Duration.ofDays(it + 10L))) }
        val activity = start()
        val recycler = activity.findViewById<RecyclerView>(R.id.credits_recycler)
        // The total is 30 + 50 + 11 × 5 = 135, shown in the header.
        idleUntil { recycler.findViewById<TextView>(R.id.credit_header_amount)?.text?.toString() == price(135.0) }
        // The header, then the first page of ten credits.
        idleUntil { recycler.adapter!!.itemCount == 11 }
        // Scrolling to the last loaded row asks for the next page. The 14 items are the header
        // plus all thirteen credits.
        recycler.scrollToPosition(10)
        idleUntil { recycler.adapter!!.itemCount == 14 }
        // Read from the end, where the next page came in: each of the thirteen credits shows once.
        val rows = (13 downTo 1).map { i ->
            recycler.scrollToPosition(i)
            idleUntil { recycler.findViewHolderForAdapterPosition(i) != null }
            shownTexts(recycler.findViewHolderForAdapterPosition(i)!!.itemView)
        }
        // Each extra credit is dated a different number of days back, from 10 to 20. A repeated or
        // missing row would leave fewer than thirteen distinct text lists, and the failure message
        // prints them all.
        assertEquals(rows.toString(), 13, rows.toSet().size)
    }

    @Test
    fun usedAndExpiredCreditsAreMarkedAndTheReferralCardOpensTheReferPage() {
        logIn(rule.server)
        val now = rule.server.now()
        // Dated 100 days back with a last argument of 30, this credit is expected to read as
        // expired.
        rule.server.accounts.addCredit(rule.server.mei(), 7.0, "account", now.minus(Duration.ofDays(100)), 30)
        rule.server.accounts.addCredit(rule.server.mei(), 9.0, "account", now.minus(Duration.ofDays(3)))
        // The credit just added is marked consumed a day ago, so it should show under the used
        // header with a minus sign.
        rule.server.mei().credits.last().consumed = now.minus(Duration.ofDays(1))
        val activity = start()
        val recycler = activity.findViewById<RecyclerView>(R.id.credits_recycler)
        // Five items: the header plus the four credits.
        idleUntil { recycler.adapter!!.itemCount == 5 }
        // The header fills the screen: each row is scrolled into view to be read.
        val rows = (1 until 5).map { i ->
            recycler.scrollToPosition(i)
            idleUntil { recycler.findViewHolderForAdapterPosition(i) != null }
            shownTexts(recycler.findViewHolderForAdapterPosition(i)!!.itemView)
        }
        // Back at the top before the header's referral card is read below.
        recycler.scrollToPosition(0)
        // Each row is reduced to its first and last shown text to find the used credit.
        assertTrue(rows.toString(), listOf(app.getString(R.string.credit_used_header), "-" + price(9.0)) in rows.map { it.take(1) + it.last() })
        assertTrue(rows.toString(), rows.any { it.last() == price(7.0) && it[1].startsWith("Expired on") })
        // Mei's 30 and Lei's referral 50 expire later: live, so they read as added.
        assertEquals(rows.toString(), listOf(price(30.0), price(50.0)),
            rows.filter { it[1].startsWith("Added on") }.map { it.last() }.sorted())

        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        // The referral card's action opens the refer deep link, which the package manager resolves
        // to HomeActivity.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.credit_header_referral_credits_card)
            .findViewById<View>(R.id.credits_breakdown_card_action_btn).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("lannorix-cn://refer"), opened.data)
        assertEquals("com.brasaria.home.HomeActivity", opened.resolveActivity(app.packageManager).className)
    }
}
