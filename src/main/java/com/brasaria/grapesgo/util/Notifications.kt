/*
 * Turns push notification types into tap targets. The constants name payload keys, type strings
 * and resource kinds, and two builders wrap deep-link intents in PendingIntents.
 * buildContentIntent starts a synthetic back stack with a home or explore deep link, then may push
 * one screen chosen by the type. buildTrackOrderAction makes a notification button that opens an
 * order's tracking link.
 */
package com.brasaria.grapesgo.util

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Order

class Notifications {
    companion object {

        /**
         * Message of the notification
         */
        const val KEY_MESSAGE = "message"

        /**
         * Notification type - determines what UI to display
         */
        const val KEY_TYPE = "type"

        /**
         * The type of the resource associated with this notification
         * E.g. "Order"
         */
        const val KEY_RESOURCE = "resource"

        /**
         * The resource associated with this notification
         */
        const val KEY_RESOURCE_TYPE = "resource_type"

        /**
         * These four are grouped in ORDER_CONTENT_TYPES and open the orders list; the delivered
         * type is kept out of that group because it opens the rating screen.
         */
        const val TYPE_ORDER_ACCEPTED = "order_accepted_state_event"
        const val TYPE_ORDER_PACKING = "order_picking_from_warehouse_event"
        const val TYPE_ORDER_ON_WAY = "order_on_the_way_event"
        const val TYPE_ORDER_ALMOST_THERE = "order_almost_there_event"
        const val TYPE_POST_ORDER_DELIVERED = "post_order_delivered_event"

        /**
         * Only the not-completed-quiz type pushes a quiz screen, while the completed-quiz type
         * swaps the base link to explore.
         */
        const val TYPE_POST_USER_SIGNUP_BUT_NO_ORDER_PLACED =
            "post_user_signup_no_order_placed_event"
        const val TYPE_POST_USER_SIGNUP_BUT_NOT_COMPLETED_QUIZ =
            "post_user_signup_no_quiz_completed_event"
        const val TYPE_POST_USER_COMPLETED_QUIZ = "post_user_completed_quiz_event"
        /**
         * Matches no branch in buildContentIntent, so tapping it opens only the home link.
         */
        const val TYPE_USER_CREDITS_EXPIRING_EVENT = "user_credits_expiring_event"

        const val RESOURCE_TYPE_ORDER = "Order"
        const val RESOURCE_TYPE_VOUCHER = "Voucher"

        private val ORDER_CONTENT_TYPES = arrayOf(
            TYPE_ORDER_ACCEPTED,
            TYPE_ORDER_PACKING,
            TYPE_ORDER_ON_WAY,
            TYPE_ORDER_ALMOST_THERE
        )

        /**
         * Build a PendingIntent to be used as the pending intent of a notification.
         * Determines the action to take when user taps a notification based on type of notification.
         */
        fun buildContentIntent(context: Context, notificationType: String): PendingIntent {
            val taskStackBuilder = TaskStackBuilder.create(context)

            // Example: TYPE_ORDER_ON_WAY gives the stack [home, orders/list], so back from the
            // list returns home; TYPE_POST_USER_COMPLETED_QUIZ gives just [explore].
            val baseIntent = Intent(
                Intent.ACTION_VIEW,
                if (notificationType == TYPE_POST_USER_COMPLETED_QUIZ) Uri.parse("lannorix-cn://explore") else Uri.parse("lannorix-cn://home")
            )

            baseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            taskStackBuilder.addNextIntent(baseIntent)

            if (notificationType in ORDER_CONTENT_TYPES) {
                taskStackBuilder.addNextIntent(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("lannorix-cn://orders/list")
                    )
                )
            } else if (notificationType == TYPE_POST_ORDER_DELIVERED) {
                taskStackBuilder.addNextIntent(
                    Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://rating"))
                )
            } else if (notificationType == TYPE_POST_USER_SIGNUP_BUT_NOT_COMPLETED_QUIZ) {
                taskStackBuilder.addNextIntent(
                    Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://quiz"))
                )
            }

            // FLAG_UPDATE_CURRENT updates a matching existing PendingIntent instead of making a
            // new one, and FLAG_IMMUTABLE stops receivers from changing the intents.
            return taskStackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )!!
        }

        fun buildTrackOrderAction(context: Context, order: Order): NotificationCompat.Action {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://orders/track/${order.id}"))
            // addParentStack adds the parent chain declared for this activity in the manifest, so
            // back from the tracking screen walks up that chain.
            val contentIntent = TaskStackBuilder.create(context)
                .addParentStack(ComponentName(context, "com.brasaria.orders.TrackOrderActivity"))
                .addNextIntent(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // An icon id of 0 gives the button no icon; the label comes from the track-order
            // string.
            return NotificationCompat.Action.Builder(
                0,
                context.getString(R.string.notification_action_track_order),
                contentIntent
            ).build()
        }
    }
}
