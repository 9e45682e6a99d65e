/*
 * Robolectric tests of how a push broadcast turns into a notification. push sends the broadcast,
 * runs the main looper until idle and reads what the NotificationManager shadow holds. tap fires a
 * notification's PendingIntent and reads back the activities started. Notifications stay across
 * pushes within a test, so the tests cancel them all before checks that expect exactly one. The
 * order JSON serves the order events, and voucher builds the resource for the voucher events.
 */
package co.lannorix.china

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import com.brasaria.feature.splash.R
import com.brasaria.grapesgo.BrasaRiaApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs with the app's real application class, so the app's own receiver and manifest handle the
 * broadcast.
 */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    private val app = RuntimeEnvironment.getApplication() as BrasaRiaApp
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    /**
     * One order with id 7 and public number LX7: the titles expect "Order LX7", and the second
     * test looks up notification id 7.
     */
    private val order = """{"id":7,"type":"delivery","total":30,"subtotal":25,"delivery_fee":5,"inserted_at":
        "2026-12-17T08:00:00Z","public_order_number":"LX7","is_seen":false,"items":[],"delivery":{},"currency":"CNY"}"""

    /**
     * value goes in as given: the cases expect fixed_amount -5.0 to read as 5 off and percentage
     * 0.1 as 10% off.
     */
    private fun voucher(type: String, value: Double) = """{"value_type":"$type","code":"WINE5","value":$value}"""

    /** Sends the broadcast Pushy sends for a push (manifest action pushy.me); gives the notifications shown. */
    private fun push(type: String?, resource: String? = null): List<Notification> {
        // setPackage limits the broadcast to this app's receivers; null extras are put as null.
        app.sendBroadcast(Intent("pushy.me").setPackage(app.packageName).putExtra("type", type).putExtra("resource", resource))
        // Idling lets the receiver run and post before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(manager).allNotifications
    }

    /**
     * A missing extra turns into the text "null", so the check then fails instead of throwing.
     */
    private fun Notification.text(key: String) = extras.getCharSequence(key).toString()

    /** Taps [intent]: the screens started (Robolectric gives the last first), bottom of the back stack first. */
    private fun tap(intent: PendingIntent): List<String> {
        intent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Each started intent is taken until none is left, which also clears them, so every tap
        // sees only its own screens. An entry is the activity's simple class name, plus a space
        // and its data URI when it has one.
        return generateSequence { shadowOf(app).nextStartedActivity }.map {
            it.resolveActivity(app.packageManager).shortClassName.substringAfterLast('.') + (it.data?.let { d -> " $d" } ?: "")
        }.toList().reversed()
    }

    @Test
    fun eachPushPostsOnTheOrdersChannelAndItsTapOpensItsScreenOverHome() {
        val home = "HomeActivity lannorix-cn://home"
        val orders = listOf(home, "OrderDetailsActivity lannorix-cn://orders/list")
        // type, resource, title, a part of the text, screens opened by a tap
        val cases = listOf(
            listOf("order_accepted_state_event", order, "Order LX7", "accepted", orders),
            listOf("order_picking_from_warehouse_event", order, "Order LX7", "packed", orders),
            listOf("order_on_the_way_event", order, "Order LX7", "on its way", orders),
            listOf("order_almost_there_event", order, "Order LX7", "almost there", orders),
            listOf("post_order_delivered_event", order, "Your order has been delivered", "Enjoy",
                listOf(home, "RatingActivity lannorix-cn://rating")),
            listOf("user_credits_expiring_event", null, "Your credits are expiring", "Use your credits", listOf(home)),
            listOf("post_user_signup_no_order_placed_event", voucher("fixed_amount", -5.0), "A gift for you: WINE5",
                "£5 off", listOf(home)),
            listOf("post_user_signup_no_quiz_completed_event", null, "Find your taste", "quiz",
                listOf(home, "QuizActivity lannorix-cn://quiz")),
            listOf("post_user_completed_quiz_event", voucher("percentage", 0.1), "Thanks for taking the quiz",
                "WINE5 for 10% off", listOf("HomeActivity lannorix-cn://explore")))
        for ((type, resource, title, text, screens) in cases) {
            // Cleared each round so single() sees only this case's notification.
            manager.cancelAll()
            // Each case is a List destructured into five values, which is why the casts are
            // needed.
            val notification = push(type as String, resource as String?).single()
            // The type is the assertion message, so a failure names its case.
            assertEquals(type, app.getString(R.string.notification_channel_id_orders), notification.channelId)
            assertEquals(type, title, notification.text(Notification.EXTRA_TITLE))
            assertTrue(type, notification.text(Notification.EXTRA_TEXT).contains(text as String))
            assertEquals(type, screens, tap(notification.contentIntent))
        }
    }

    @Test
    fun orderStatusesShowOnlyInTheBackgroundOnePerOrderAndOnTheWayOffersTracking() {
        // A started activity puts the app in the foreground; the test expects order statuses to be
        // held back then, while other pushes still post.
        val activity = Robolectric.buildActivity(Activity::class.java).create().start()
        assertTrue(push("order_on_the_way_event", order).isEmpty())
        assertEquals(1, push("user_credits_expiring_event").size)
        // Stopping it puts the app in the background, and cancelAll removes the credits
        // notification.
        activity.stop()
        manager.cancelAll()

        val onTheWay = push("order_on_the_way_event", order).single()
        // The order id serves as the notification id.
        assertTrue(shadowOf(manager).getNotification(7) != null)
        val track = onTheWay.actions.single()
        assertEquals("Track order", track.title)
        // Back from tracking leads to the order list, then home (TrackOrderActivity's declared parents).
        assertEquals(listOf("HomeActivity", "OrderDetailsActivity", "TrackOrderActivity lannorix-cn://orders/track/7"),
            tap(track.actionIntent))
        // The next status of the same order, and its delivery, replace that notification.
        assertTrue(push("order_accepted_state_event", order).single().actions.isNullOrEmpty())
        // single() on these pushes holds only because each one replaces the notification with id 7
        // instead of adding another.
        assertEquals("Your order has been delivered", push("post_order_delivered_event", order).single().text(Notification.EXTRA_TITLE))
    }

    @Test
    fun aPushWithAMissingOrUnreadableResourceOrAnUnknownTypePostsNothing() {
        // An order event without its resource posts nothing.
        assertTrue(push("order_on_the_way_event").isEmpty())
        assertTrue(push("post_order_delivered_event", "{not json").isEmpty())
        // A voucher type other than fixed_amount and percentage counts as unreadable.
        assertTrue(push("post_user_completed_quiz_event", voucher("gift", 1.0)).isEmpty())
        assertTrue(push("an_unknown_event", order).isEmpty())
        // A null type is ignored as well.
        assertTrue(push(null).isEmpty())
    }
}
