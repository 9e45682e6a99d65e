/*
 * Exercises RatingActivity against the fake API server. It covers the intro screen in three states
 * (wines to rate, nothing to rate, signed out), rating by swiping cards, and the toolbar's up
 * button. delivered() seeds a paid in-store order whose wines become ratable. swipe() sends
 * synthetic touch events to the top card of CardStackLayout. The main test checks both the credit
 * shown on screen and the server side: the set of rated product ids and each product's like or
 * dislike counter. Tests that need an account call logIn first; the signed-out test does not.
 */
package com.brasaria.account

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServerRule
import apiserver.Line
import apiserver.Order
import com.brasaria.account.ui.rating.CardStackLayout
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class RatingActivityTest {

    @get:Rule(order = 1)
    val rule = ApiServerRule()

    /** Opened by its deep link, as the rating notification opens it. */
    private fun start(): RatingActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://rating"))
        // The deep link must resolve to RatingActivity before it is built, so a broken intent
        // filter fails here.
        assertEquals(RatingActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(RatingActivity::class.java, intent).setup().get()
    }

    /** Mei's in-store order of these wines, paid an hour ago and so delivered. */
    private fun delivered(vararg productIds: Int) {
        val server = rule.server
        // The time comes from server.now(), so the order's age is measured on the server's clock.
        val at = server.now().minus(Duration.ofHours(1))
        // Each product id gives one line of its first variant with quantity 1; an id the catalogue
        // lacks fails at the !!.
        val lines = productIds.map { server.catalogue.product(it)!! }.map { Line(it, it.variants.first(), 1) }
        // The sum of variant prices is passed twice. Setting server and paidAt after construction
        // attaches the order to this server and marks it paid at the same time it was placed.
        server.shop.orders += Order(900, 1, "in_store", lines, lines.sumOf { it.variant.price }, 0.0, 0.0, 0.0,
            lines.sumOf { it.variant.price }, at, null, null, null, "T1", "card").apply { this.server = server; paidAt = at }
    }

    /** Drags the top card [dx] pixels sideways and lets go. */
    private fun CardStackLayout.swipe(dx: Float) {
        // The first child of card_stack_cards is treated as the top card.
        val card = findViewById<ViewGroup>(R.id.card_stack_cards).getChildAt(0)
        val t = SystemClock.uptimeMillis()
        // All events share time t and y 100; x moves half of dx on MOVE and all of it on UP. For
        // example, dx 400 gives x of 100, 300 and 500.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 100f + dx / 2,
                MotionEvent.ACTION_UP to 100f + dx)) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 100f, 0))
        }
    }

    /**
     * Gives null when there is no first card or it has no wine-name view.
     */
    private fun CardStackLayout.topWine() =
        findViewById<ViewGroup>(R.id.card_stack_cards).getChildAt(0)?.findViewById<TextView>(R.id.rating_card_wine_name)?.text?.toString()

    @Test
    fun theWinesAreRatedBySwipingTheirCardsAndTheRatingsArePosted() {
        logIn(rule.server)
        delivered(101, 102)
        // Read before the activity starts, so the final comparison is against the seeded counters.
        val likes = rule.server.catalogue.product(101)!!.likes
        val dislikes = rule.server.catalogue.product(102)!!.dislikes
        val activity = start()
        // 5.0 per rating in the catalogue's currency; two ratings later make the 10.0 shown as
        // completed credits.
        val perRating = Price(5.0, rule.server.catalogue.currency).format()
        // Waiting for the formatted subtitle means the intro has loaded before the sign-in sheet
        // and empty view are checked as hidden.
        idleUntil { activity.findViewById<TextView>(R.id.rating_intro_footer_subtitle).text.toString() ==
            app.getString(R.string.rating_intro_footer_subtitle, perRating) }
        assertFalse(activity.findViewById<View>(R.id.rating_intro_auth_sheet).isShown)
        assertFalse(activity.findViewById<View>(R.id.rating_intro_empty_view).isShown)
        activity.click(R.id.rating_intro_begin_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.rating_nav_host, R.id.ratingFragment)
        val stack = activity.findViewById<CardStackLayout>(R.id.rating_fragment_card_stack_layout)
        idleUntil { stack.topWine() == "Lamorel Grand Vin 2016" }

        stack.swipe(20f) // too short: the card slides back
        assertEquals("Lamorel Grand Vin 2016", stack.topWine())
        // A 400 px swipe right counts as a like, as the first product's likes counter shows at the
        // end, and brings the second wine to the top.
        stack.swipe(400f)
        assertEquals("Lamorel Second Label 2019", stack.topWine())
        // A swipe left counts as a dislike and rates the last card, after which the completed view
        // appears.
        stack.swipe(-400f)

        val credits = stack.findViewById<TextView>(R.id.card_stack_completed_credits)
        idleUntil { credits.isShown }
        assertEquals(app.getString(R.string.rating_completed_credits, Price(10.0, rule.server.catalogue.currency).format()),
            credits.text.toString())
        // The server records both product ids as rated by the seeded user.
        assertEquals(setOf(101, 102), rule.server.mei().rated)
        assertEquals(listOf(likes + 1, dislikes + 1),
            listOf(rule.server.catalogue.product(101)!!.likes, rule.server.catalogue.product(102)!!.dislikes))
        stack.findViewById<View>(R.id.card_stack_completed_done_btn).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNothingToRateTheIntroSaysSo() {
        logIn(rule.server)
        val activity = start()
        idleUntil { activity.findViewById<View>(R.id.rating_intro_empty_view).isShown }
        activity.click(R.id.rating_intro_empty_done_btn)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedOutTheIntroOffersToSignUpOrLogIn() {
        val activity = start()
        idleUntil { activity.findViewById<View>(R.id.rating_intro_auth_sheet).isShown }
        activity.click(R.id.rating_intro_log_in_button)
        // The sign-in screen is checked by its class name string.
        assertEquals("com.brasaria.auth.AuthActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun upFromTheRatingsGoesToHome() {
        logIn(rule.server)
        delivered(101)
        val activity = start()
        activity.click(R.id.rating_intro_begin_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.rating_nav_host, R.id.ratingFragment)
        // The up arrow is found by type among the toolbar's children.
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.rating_toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        // Every intent started on the application is drained, and the assertion only needs the
        // home activity among them.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == "com.brasaria.home.HomeActivity" })
    }
}
