/*
 * Shows one order as a card: number, items, total, address or table, dates, status text, status
 * icons and ETA, plus action buttons and sections chosen by order type and status. Construction
 * inflates the layout and routes all seven buttons through one shared click listener. bindOrder
 * fills the views and finishes with configCardForOrderState, which sets the status-dependent
 * groups. bindOrder must run before any button is clicked, because the listener reads the lateinit
 * order and callback it stores. Views not written on a given path keep whatever an earlier bind
 * left in them.
 */
package com.brasaria.orders.ui.orderdetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.brasaria.account.R
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.displayText
import com.brasaria.grapesgo.ext.formatAsPrice
import com.brasaria.grapesgo.ext.formatTime
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility

import java.util.Locale

import net.danlew.android.joda.DateUtils

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class OrderCardView(context: Context, attrs: AttributeSet) : CardView(context, attrs) {

    /**
     * Set only by bindOrder; reading it or the listener below before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var order: Order
    private lateinit var orderCardClickListener: OrderCardClickListener

    interface OrderCardClickListener {
        fun reorder(order: Order)
        fun viewReceipt(order: Order)
        fun reschedule(order: Order)
        fun getHelp(order: Order)
        fun rateWines()
        fun trackOrder(order: Order)
    }

    /**
     * One dispatcher keyed on view id. Both help buttons lead to getHelp, and rateWines is the
     * only callback that gets no order.
     */
    private val buttonClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.order_card_reorder_btn -> orderCardClickListener.reorder(order)
            R.id.order_card_view_receipt_btn -> orderCardClickListener.viewReceipt(order)
            R.id.order_card_view_help_btn -> orderCardClickListener.getHelp(order)
            R.id.order_card_order_failed_reschedule_btn -> orderCardClickListener.reschedule(order)
            R.id.order_card_order_failed_get_help_btn -> orderCardClickListener.getHelp(order)
            R.id.order_card_rate_wines_now_btn -> orderCardClickListener.rateWines()
            R.id.order_card_track_btn -> orderCardClickListener.trackOrder(order)
        }
    }

    /**
     * Inflates the layout into this card, then attaches the shared listener to each button once;
     * later binds only change data and visibility.
     */
    init {
        inflate(context, R.layout.merge_upcoming_order_card_view, this)
        findViewById<Button>(R.id.order_card_reorder_btn).setOnClickListener(buttonClickListener)
        findViewById<Button>(R.id.order_card_view_receipt_btn).setOnClickListener(
            buttonClickListener
        )
        findViewById<Button>(R.id.order_card_view_help_btn).setOnClickListener(buttonClickListener)
        findViewById<Button>(R.id.order_card_order_failed_reschedule_btn).setOnClickListener(
            buttonClickListener
        )
        findViewById<Button>(R.id.order_card_order_failed_get_help_btn).setOnClickListener(
            buttonClickListener
        )
        findViewById<Button>(R.id.order_card_rate_wines_now_btn).setOnClickListener(
            buttonClickListener
        )
        findViewById<Button>(R.id.order_card_track_btn).setOnClickListener(buttonClickListener)
    }

    /**
     * Stores the order and callback for later clicks, then overwrites the card's views. Paths that
     * skip a view, such as an in-store order with no table number, leave that view's earlier text
     * in place.
     */
    fun bindOrder(order: Order, listener: OrderCardClickListener) {
        this.order = order
        this.orderCardClickListener = listener
        findViewById<TextView>(R.id.order_card_number).text = order.publicOrderNumber
        findViewById<OrderItemRecyclerView>(R.id.order_card_item_recycler).setOrderItems(order.items)
        findViewById<TextView>(R.id.order_card_total_price).text =
            order.total.formatAsPrice(order.currency)
        findViewById<Button>(R.id.order_card_track_btn).togglePresence(shouldShowTrackBtn(order))
        // The status section, icon group and third divider share one test, so they appear or
        // disappear together.
        findViewById<Group>(R.id.order_card_status_section_group).togglePresence(
            shouldOrderStatusSection(order)
        )
        findViewById<Group>(R.id.order_card_status_icon_group).togglePresence(
            shouldOrderStatusSection(order)
        )
        findViewById<View>(R.id.order_card_divider_3).togglePresence(
            shouldOrderStatusSection(
                order
            )
        )

        // An in-store order shows its table number in the address view. A non-in-store order with
        // a null shipping address sets the text to null.
        if (order.type == "in_store") {
            order.deliveryTableNumber?.let { tableNumber ->
                findViewById<TextView>(R.id.order_card_delivery_address).text =
                    context.getString(R.string.checkout_header_instore_table_number,
                        tableNumber)
            }
        } else {
            val deliveryAddress = order.shippingAddress
            findViewById<TextView>(R.id.order_card_delivery_address).text =
                deliveryAddress?.displayText()
        }

        // Defaults to the insert time in Joda's short date-time style. An in-store order with a
        // status overwrites this below.
        findViewById<TextView>(R.id.order_card_delivery_date).text =
            DateTimeFormat.shortDateTime().print(DateTime(order.insertedAt))
        // With a null status, the status text, icons, failure reason and ETA label are left
        // untouched. An in-store order with a status is dated when that status happened.
        order.status?.let { status ->
            findViewById<TextView>(R.id.order_card_status).text = getStatusText(status)
            // At most one icon is selected, the one matching the status string; "delivered" or
            // "failed" select none.
            findViewById<ImageView>(R.id.order_card_processing_icon).isSelected =
                status.status == "processing"
            findViewById<ImageView>(R.id.order_card_accepted_icon).isSelected =
                status.status == "accepted"
            findViewById<ImageView>(R.id.order_card_picking_up_icon).isSelected =
                status.status == "picking_from_warehouse"
            findViewById<ImageView>(R.id.order_card_out_for_delivery_icon).isSelected =
                status.status == "on_the_way"
            // Set for every non-null status, not only failed ones; a null reason falls back to the
            // default message.
            findViewById<TextView>(R.id.order_card_order_failed_reason_text).text =
                status.reasonFailed ?: context.getString(R.string.default_reason_failed_msg)

            // Only on_demand and next_day_delivery write the ETA label; other types keep its
            // previous text.
            status.deliveryEta?.let { eta ->
                val deliveryTime = DateTime(eta)
                when (order.type) {
                    "on_demand" -> {
                        val etaText = when {
                            // With an ETA of 18:30 today, the plain expected-time string is used.
                            // With an ETA of 18:30 tomorrow, minusDays(1) lands on today, so the
                            // tomorrow string is chosen. Any other day also uses the plain string
                            // with only the time.
                            DateUtils.isToday(deliveryTime) -> resources.getString(
                                R.string.order_expected_delivery_time,
                                deliveryTime.formatTime(context)
                            )
                            // Delivery is due tomorrow
                            DateUtils.isToday(deliveryTime.minusDays(1)) -> resources.getString(
                                R.string.order_expected_delivery_time_tomorrow_on_demand,
                                deliveryTime.formatTime(context)
                            )
                            else -> resources.getString(
                                R.string.order_expected_delivery_time,
                                deliveryTime.formatTime(context)
                            )
                        }
                        findViewById<TextView>(R.id.order_card_eta_label).text = etaText
                    }
                    "next_day_delivery" -> findViewById<TextView>(R.id.order_card_eta_label).text =
                        resources.getString(
                            R.string.order_expected_delivery_time,
                            DateTimeFormat.forPattern("EEEE, MMMM d").print(deliveryTime)
                        )
                }
            }

            if (order.type == "in_store") {
                findViewById<TextView>(R.id.order_card_delivery_date).text =
                    DateTimeFormat.shortDateTime().print(DateTime(status.happenedAt))
            }
        }
        // Null status gives a null ETA, so the label is hidden. It shows only with an ETA, an
        // upcoming status and a non-in-store type.
        findViewById<TextView>(R.id.order_card_eta_label).togglePresence(order.status?.deliveryEta != null && Order.Status.UPCOMING_STATUSES.contains(
            order.status?.status
        ) && order.type != "in_store")
        configCardForOrderState(order)
    }


    /**
     * Lowercases the type with the UK locale before comparing, so "IN_STORE" also counts as
     * in-store here, unlike the exact matches elsewhere.
     */
    private fun shouldOrderStatusSection(order: Order) =
        order.type.toLowerCase(Locale.UK) != "in_store" && Order.Status.UPCOMING_STATUSES.contains(
            order.status?.status
        )

    /**
     * on_demand needs a courier latitude and an upcoming status. next_day_delivery needs a
     * tracking URL and any status but "failed", including none. Every other type hides the button.
     */
    private fun shouldShowTrackBtn(order: Order) = when (order.type) {
        "on_demand" -> {
            order.status?.courier?.lat != null &&
                    Order.Status.UPCOMING_STATUSES.contains(order.status?.status)
        }
        "next_day_delivery" -> {
            order.trackingUrl != null && order.status?.status != "failed"
        }
        else -> false
    }

    private fun configCardForOrderState(order: Order) {
        // Reorder is tied to "delivered" alone, using toggleVisibility rather than togglePresence.
        findViewById<Button>(R.id.order_card_reorder_btn).toggleVisibility(order.status?.status == "delivered")
        // Delivery details show for past statuses, or for any in-store order whatever its status.
        findViewById<Group>(R.id.order_card_delivery_details_group).togglePresence(
            Order.Status.PAST_STATUSES.contains(order.status?.status) ||
                    order.type == "in_store"
        )
        findViewById<TextView>(R.id.order_card_delivery_address_label).text =
            if (order.type == "in_store")
                context.getString(R.string.checkout_instore_title)
            else context.getString(
                R.string.delivery_address_label
            )
        // Only "delivered" and "failed" touch the failed groups and the rating layout. Other
        // statuses leave them as the previous bind set them.
        when (order.status?.status) {
            "delivered" -> {
                findViewById<Group>(R.id.order_card_failed_group).togglePresence(false)
                findViewById<Group>(R.id.order_card_failed_hide_group).togglePresence(true)
                findViewById<ConstraintLayout>(R.id.order_card_rate_wines_layout).togglePresence(
                    order.isRatingAvailable
                )
            }
            "failed" -> {
                // A failed order never offers rating, and swaps the failed group in for the group
                // it hides.
                findViewById<ConstraintLayout>(R.id.order_card_rate_wines_layout).togglePresence(false)
                findViewById<Group>(R.id.order_card_failed_group).togglePresence(true)
                findViewById<Group>(R.id.order_card_failed_hide_group).togglePresence(false)
            }
        }
    }

    /**
     * Any unrecognised status string, or a null status, reads as "processing".
     */
    private fun getStatusText(status: Order.Status?) = when (status?.status) {
        "delivered" -> resources.getString(R.string.order_status_delivered)
        "failed" -> resources.getString(R.string.order_status_failed)
        "picking_from_warehouse" -> resources.getString(R.string.order_status_picking_up)
        "accepted" -> resources.getString(R.string.order_status_accepted)
        "on_the_way" -> resources.getString(R.string.order_status_out_for_delivery)
        else -> resources.getString(R.string.order_status_processing)
    }

    /**
     * Compares calendar dates only. If today is Monday, any time on Tuesday gives true, and a
     * Monday time gives false.
     */
    fun isTomorrow(time: DateTime): Boolean =
        LocalDate.now().plusDays(1).compareTo(LocalDate(time)) == 0
}
