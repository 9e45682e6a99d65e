/*
 * Runs HomeActivity end to end under Robolectric against the server object that ApiServerRule
 * holds. The helpers in this package log the user in or out, start the activity and wait on its
 * nav controller. Each test first sets the session, then starts home with or without a deep link,
 * then idles until the expected destination or data appears. Server state such as orders and seen
 * announcements is read and changed through rule.server.
 */
package com.brasaria.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import apiserver.ApiServerRule
import com.brasaria.account.logIn
import com.brasaria.feature.splash.idleUntil
import com.brasaria.feature.splash.shownTexts
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.home.ui.home.BottomNavigationLayout
import com.brasaria.home.ui.home.SectionsRecyclerView
import com.brasaria.home.ui.refer.SuccessfulFriendReferralDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lei (user 2) refers nobody, so no announcement comes before other prompts. */
private const val LEI = "+8613900139000"

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @get:Rule
    val rule = ApiServerRule()
    /**
     * This is a getter, so each use reads rule.server at that moment.
     */
    private val server get() = rule.server

    private fun HomeActivity.tabs() = findViewById<BottomNavigationLayout>(R.id.homepage_navigation_view)

    @Test
    fun shopTabShowsTheHomeFeedSortedByPosition() {
        // Logged out, the shop feed must show exactly this header order.
        logOut()
        val activity = startHome()
        assertEquals(R.id.shopFragment, activity.nav().currentDestination?.id)
        val recycler = activity.findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler)
        // Sections arrive asynchronously, so the test idles until the adapter has some before
        // comparing headers. The loader must be GONE by then.
        idleUntil { recycler.adapter.sections.isNotEmpty() }
        assertEquals(
            listOf("Wine delivered in 45 minutes", "Wine of the week", "Best sellers",
                "Shop by colour", "What people say", "Shop by grape", "Meet the maker", "Recommended for you"),
            recycler.adapter.sections.map { it.header })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.shop_page_loader).visibility)
    }

    @Test
    fun tabsSwitchScreensAndTappingTheCurrentTabDoesNothing() {
        logOut()
        val activity = startHome()
        activity.findViewById<Button>(R.id.homepage_nav_profile_btn).performClick()
        activity.at(R.id.profileFragment)
        assertEquals(BottomNavigationLayout.TAB_PROFILE, activity.tabs().selectedTab)
        activity.findViewById<Button>(R.id.homepage_nav_explore_btn).performClick()
        activity.at(R.id.exploreFragment)
        // A NavController calls a newly added listener at once with the current destination. That
        // is why before is read after the listener is added, and why the count is compared against
        // it.
        var changes = 0
        activity.nav().addOnDestinationChangedListener { _, _, _ -> changes++ }
        val before = changes
        activity.findViewById<Button>(R.id.homepage_nav_explore_btn).performClick()
        // Idles the main looper so any navigation the click posted has run before the count is
        // compared.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(before, changes)
        activity.findViewById<Button>(R.id.homepage_nav_shop_btn).performClick()
        activity.at(R.id.shopFragment)
    }

    @Test
    fun theChatTabOpensIntercomsMessenger() {
        // Logs in with the number in LEI, whose constant notes that no announcement comes first,
        // so the chat button can be reached.
        logIn(server, LEI)
        val activity = startHome()
        activity.findViewById<Button>(R.id.homepage_nav_chat_btn).performClick()
        // The manifest declares the SDK's screen, so the intent resolves to it (the shop may start the postcode lookup too).
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }
            .any { it.resolveActivity(app.packageManager)?.className == "io.intercom.android.sdk.activities.IntercomMessengerActivity" })
    }

    @Test
    fun deepLinksOpenExploreReferAndTheRaffle() {
        logOut()
        // Each deep link starts a separate activity. The unknown home path falls back to the shop
        // destination.
        val explore = startHome("lannorix-cn://explore")
        explore.at(R.id.exploreFragment)
        assertEquals(BottomNavigationLayout.TAB_EXPLORE, explore.tabs().selectedTab)
        val feed = explore.findViewById<SectionsRecyclerView>(R.id.explore_fragment_sections_recycler)
        idleUntil { feed.adapter.sections.isNotEmpty() }

        val refer = startHome("lannorix-cn://refer")
        refer.at(R.id.referFragment)
        assertEquals(BottomNavigationLayout.TAB_REFER, refer.tabs().selectedTab)

        val raffle = startHome("lannorix-cn://raffle")
        // The raffle link opens a dialog destination rather than a tab.
        raffle.at(R.id.creditRaffleDialog)

        val unknown = startHome("lannorix-cn://home")
        assertEquals(R.id.shopFragment, unknown.nav().currentDestination?.id)
    }

    @Test
    fun choosingDeliveryOpensTheDeliverySummaryOnItsDeliveryPage() {
        logOut()
        val activity = startHome()
        activity.findViewById<View>(R.id.purchase_option_delivery).performClick()
        activity.at(R.id.deliverySummaryDialog)
        // The delivery summary takes its start page from the back-stack arguments under the key
        // string; 1 is the delivery page.
        assertEquals(1, activity.nav().currentBackStackEntry!!.arguments!!.getInt(activity.getString(R.string.key_start_index)))
    }

    @Test
    fun aRewardedReferralIsAnnouncedThenMarkedSeenAndTheCoinsDrop() {
        // Without a number, logIn signs in the account the final check reads as user 1, whose
        // referral announcement opens on start.
        logIn(server)
        val activity = startHome()
        activity.at(R.id.successfulReferralDialog)
        val dialog = activity.currentFragment() as SuccessfulFriendReferralDialogFragment
        val body = dialog.requireView().findViewById<TextView>(R.id.successful_refer_body).text.toString()
        // Lei and Hui were both referred, so the body names the count.
        assertTrue(body, body.startsWith("2 friends"))
        // The listener is added before the done click so the animation's start is caught. Both
        // idleUntil calls then wait, first for the animation and then for the server to count the
        // announcement as seen.
        var coinsDropped = false
        activity.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.homepage_coin_drop_anim)
            .addAnimatorListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: android.animation.Animator) { coinsDropped = true }
            })
        dialog.requireView().findViewById<View>(R.id.successful_refer_done_btn).performClick()
        idleUntil { coinsDropped }
        idleUntil { server.accounts.users.first { it.id == 1 }.announcementsSeen == 1 }
    }

    @Test
    fun deliveredProductsToRateOpenTheRatingScreenOnce() {
        logIn(server, LEI)
        // Product 106 must exist in the catalogue, and the order line uses its first variant.
        val product = server.catalogue.product(106)!!
        // Adds order 90, with one unit of the product, to the server's orders before home starts.
        server.shop.orders += apiserver.Order(90, 2, "in_store", listOf(apiserver.Line(product, product.variants.first(), 1)),
            10.0, 0.0, 0.0, 0.0, 10.0, server.now(), null, null, null, "7", "card").apply {
            // Points the order at this rule's server, and marks it paid an hour before the
            // server's now.
            this.server = rule.server
            paidAt = server.now().minusSeconds(3600)
        }
        val activity = startHome()
        // Other starts may come first (state earlier tests leave behind), so every started intent is looked at.
        idleUntil {
            generateSequence { shadowOf(activity).nextStartedActivity }
                .any { it.component?.className == "com.brasaria.account.RatingActivity" }
        }
        // After the rating screen starts, the flag must be false. The default true makes a missing
        // key fail this check.
        assertFalse(AppPreferences(app).getBoolean("unrated_products_available", true))
    }

    @Test
    fun unreadReferralsShowOnTheReferTabsDot() {
        logIn(server)
        val activity = startHome()
        val dot = activity.findViewById<TextView>(R.id.homepage_nav_refer_notification_dot)
        // The dot appears asynchronously, so the test waits until it is shown; it must then read
        // 1.
        idleUntil { dot.isShown }
        assertEquals("1", dot.text.toString())
    }
}
