/*
 * Turns incoming push broadcasts into at most one notification each. onReceive reads the "type"
 * and "resource" extras, picks a branch by type, parses the resource JSON through parseResource
 * with the receiver's Moshi instance, and posts a notification built on one shared builder. Order
 * branches parse an Order and use its id as the notification id; voucher branches parse a Voucher
 * and format its discount through getVoucherDiscountValue. An unknown type posts nothing, and any
 * exception in parsing, formatting or posting is caught and printed instead of escaping the
 * receiver.
 */
package co.lannorix.china

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.network.responses.Voucher
import com.brasaria.grapesgo.util.Notifications
import com.brasaria.feature.splash.R
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class PushReceiver : BroadcastReceiver() {
    /**
     * Date fields are read as RFC 3339 strings with JSON null allowed, and other Kotlin classes
     * are mapped by reflection through KotlinJsonAdapterFactory.
     */
    private val moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Sets icon, colour and auto-cancel once on a shared builder; each branch then adds its title,
     * text, big-text style and a content intent built from the event type before posting.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Either extra may be absent: a null type matches no branch, and a null resource makes
        // parseResource return null so branches that need it return early.
        val resource: String? = intent.getStringExtra("resource")
        val type: String? = intent.getStringExtra("type")

        try {
            // Throws ClassCastException if the application class is not BrasaRiaApp.
            val app = context.applicationContext as BrasaRiaApp
            // Order status updates are only shown while the app is in the background
            val inBackground = app.inBackground()
            // May be null, in which case every notify call below is skipped by the safe call.
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            // Every event type, including the credit and voucher ones, is posted to the orders
            // channel id read from resources.
            val builder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id_orders))
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))

            when (type) {
                "order_on_the_way_event" -> {
                    // A missing resource or JSON that decodes to null returns without posting;
                    // malformed JSON throws and is caught below.
                    val order = parseResource(Order::class.java, resource) ?: return
                    // The order is parsed before this check, so malformed JSON is still thrown and
                    // printed while the app is in the foreground.
                    if (inBackground) {
                        // The symbol string is passed as a format argument, so the message
                        // resource needs a matching placeholder.
                        val msg = context.getString(R.string.notification_order_on_the_way_msg, "\uD83D\uDEF5")

                        builder
                            .setContentTitle(context.getString(R.string.notification_order_status_title, order.publicOrderNumber))
                            .setContentText(msg)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                            .setContentIntent(Notifications.buildContentIntent(context, type))
                            .addAction(Notifications.buildTrackOrderAction(context, order))

                        // The order id is the notification id, so a later status update for the
                        // same order replaces this notification instead of stacking beside it.
                        notificationManager?.notify(order.id, builder.build())
                    }
                }
                "order_accepted_state_event" -> {
                    val order = parseResource(Order::class.java, resource) ?: return
                    if (inBackground) {
                        val msg = context.getString(R.string.notification_order_accepted_msg, "\uD83C\uDF89")

                        // Unlike the on-the-way and almost-there branches, no track-order action
                        // is added here.
                        builder
                            .setContentTitle(context.getString(R.string.notification_order_status_title, order.publicOrderNumber))
                            .setContentText(msg)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                            .setContentIntent(Notifications.buildContentIntent(context, type))

                        notificationManager?.notify(order.id, builder.build())
                    }
                }
                "order_almost_there_event" -> {
                    val order = parseResource(Order::class.java, resource) ?: return
                    if (inBackground) {
                        val msg = context.getString(R.string.notification_order_almost_there_msg, "\uD83D\uDCDE")

                        builder
                            .setContentTitle(context.getString(R.string.notification_order_status_title, order.publicOrderNumber))
                            .setContentText(msg)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                            .setContentIntent(Notifications.buildContentIntent(context, type))
                            .addAction(Notifications.buildTrackOrderAction(context, order))

                        notificationManager?.notify(order.id, builder.build())
                    }
                }
                "order_picking_from_warehouse_event" -> {
                    val order = parseResource(Order::class.java, resource) ?: return

                    if (inBackground) {
                        val msg = context.getString(R.string.notification_order_packing_msg, "\uD83D\uDE81")

                        builder
                            .setContentTitle(context.getString(R.string.notification_order_status_title, order.publicOrderNumber))
                            .setContentText(msg)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                            .setContentIntent(Notifications.buildContentIntent(context, type))

                        notificationManager?.notify(order.id, builder.build())
                    }
                }
                "user_credits_expiring_event" -> {
                    // The credit and voucher branches skip the background check and post whether
                    // or not the app is in the foreground.
                    val msg = context.getString(R.string.notification_user_credits_expiring_msg)

                    builder
                        .setContentTitle(context.getString(R.string.notification_user_credits_expiring_title))
                        .setContentText(msg)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(Notifications.buildContentIntent(context, type))

                    // The id is the millisecond clock cut to an Int rather than a resource id, so
                    // a later notification of this kind normally does not replace an earlier one.
                    notificationManager?.notify(System.currentTimeMillis().toInt(), builder.build())
                }
                "post_user_signup_no_order_placed_event" -> {
                    val voucher = parseResource(Voucher::class.java, resource) ?: return
                    // Throws for a null or unrecognised value type; the catch in onReceive then
                    // drops this notification.
                    val discountVal = getVoucherDiscountValue(voucher)
                    // The voucher code goes into the title and the formatted discount into the
                    // message.
                    val msg = context.getString(R.string.notification_post_user_signup_no_order_placed_msg, discountVal)

                    builder
                        .setContentTitle(context.getString(R.string.notification_post_user_signup_no_order_placed_title, voucher.code))
                        .setContentText(msg)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(Notifications.buildContentIntent(context, type))

                    notificationManager?.notify(System.currentTimeMillis().toInt(), builder.build())
                }
                "post_user_completed_quiz_event" -> {
                    val voucher = parseResource(Voucher::class.java, resource) ?: return

                    val discountVal = getVoucherDiscountValue(voucher)
                    // Three format arguments in this order: voucher code, formatted discount and
                    // symbol string.
                    val msg = context.getString(R.string.notification_post_user_completed_quiz_msg, voucher.code, discountVal, "\uD83C\uDF77")

                    builder
                        .setContentTitle(context.getString(R.string.notification_post_user_completed_quiz_event_title))
                        .setContentText(msg)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(Notifications.buildContentIntent(context, type))

                    notificationManager?.notify(System.currentTimeMillis().toInt(), builder.build())
                }
                "post_user_signup_no_quiz_completed_event" -> {
                    // Uses no resource, so it posts even when the resource extra is absent.
                    val msg = context.getString(R.string.notification_post_user_signup_no_quiz_completed_msg, "\uD83C\uDF77")

                    builder
                        .setContentTitle(context.getString(R.string.notification_post_user_signup_no_quiz_completed_event_title))
                        .setContentText(msg)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(Notifications.buildContentIntent(context, type))

                    notificationManager?.notify(System.currentTimeMillis().toInt(), builder.build())
                }
                "post_order_delivered_event" -> {
                    // Posted regardless of inBackground, unlike the other order branches; the
                    // order is parsed only for its id.
                    val order = parseResource(Order::class.java, resource) ?: return

                    val msg = context.getString(R.string.notification_post_order_delivery, "\uD83C\uDF77\uD83E\uDD42")

                    builder
                        .setContentTitle(context.getString(R.string.notification_post_order_delivered_title))
                        .setContentText(msg)
                        .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentIntent(Notifications.buildContentIntent(context, type))
                    // Shares the order id with that order's status notifications, so it replaces
                    // any of them still shown.
                    notificationManager?.notify(order.id, builder.build())
                }
            }
        } catch (e: Exception) {
            // Errors are only printed; onReceive returns normally and does not rethrow.
            e.printStackTrace()
        }
    }

    /**
     * Produces the discount text for voucher messages; percentage values are formatted as
     * fractions, so a value of 0.2 shows as 20%.
     */
    private fun getVoucherDiscountValue(voucher: Voucher): String {
        // A null value_type throws NullPointerException and any type other than the two matched
        // here throws IllegalArgumentException; both reach the catch in onReceive.
        return when (voucher.value_type!!.toLowerCase(Locale.UK)) {
            "fixed_amount" -> {
                // Layout and symbol placement follow the device's default locale, but the currency
                // is forced to the UK currency.
                val nf = NumberFormat.getCurrencyInstance()
                nf.currency = Currency.getInstance(Locale.UK)
                // Drops pence after rounding, so with a UK default locale 4.99 formats as £5.
                nf.maximumFractionDigits = 0
                // abs removes a negative sign, so a value of -5 is shown as a positive £5
                // discount.
                nf.format(abs(voucher.value))
            }
            "percentage" -> NumberFormat.getPercentInstance().format(voucher.value)
            else -> throw IllegalArgumentException("Voucher code type unrecognized")
        }
    }

    /**
     * Builds an adapter from the shared Moshi instance on each call; a null json returns null
     * without parsing, otherwise the result of fromJson is returned, which is null for the JSON
     * literal null and throws on malformed input.
     */
    private fun <T> parseResource(klass: Class<T>, json: String?): T? {
        val adapter: JsonAdapter<T> = moshi.adapter(klass)
        return if (json != null) adapter.fromJson(json) else null
    }
}
