/*
 * Shows one order's status text, status icon, background colour and delivery time in an inflated
 * layout, whose child views are reached through Kotlin synthetic properties. bindOrder does all
 * the work and can be called again on the same widget. It maps the status string through the two
 * private lookups and formats the ETA according to the order type. Nothing is changed when the
 * order has no status.
 */
package com.brasaria.grapesgo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.ext.toggleVisibility
import kotlinx.android.synthetic.main.merge_next_delivery_widget.view.*
import net.danlew.android.joda.DateUtils
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class NextDeliveryWidget : ConstraintLayout {


    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.merge_next_delivery_widget, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(getContext(), R.layout.merge_next_delivery_widget, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.merge_next_delivery_widget, this)
    }

    /**
     * The ETA text is written only for "on_demand" and "next_day_delivery" orders. For any other
     * type with an ETA, the previous text stays and the row remains visible.
     */
    fun bindOrder(order: Order) {
        order.status?.let { status ->

            status.deliveryEta?.let { dateString ->
                when (order.type) {
                    "on_demand" -> {
                        // Joda parses the string and throws IllegalArgumentException for text it
                        // cannot read as an ISO date-time.
                        DateTime(dateString).let { eta ->

                            val displayText = when {
                                DateUtils.isToday(eta) -> DateTimeFormat.shortTime().print(eta)
                                // Shifting back one day and testing for today detects tomorrow: an
                                // ETA of tomorrow 09:30 becomes today 09:30, so the tomorrow
                                // string is used with the time. Past ETAs, and those further
                                // ahead, show only the date.
                                DateUtils.isToday(eta.minusDays(1)) ->
                                    resources.getString(R.string.next_delivery_eta_tomorrow, DateTimeFormat.shortTime().print(eta))
                                else -> DateTimeFormat.shortDate().print(eta)
                            }

                            Timber.d("Display text: " + displayText)

                            next_delivery_eta.text = displayText
                        }
                    }
                    "next_day_delivery" -> {

                        next_delivery_eta.text = DateTimeFormat.shortDate().print(DateTime(dateString))
                    }
                }
            }
            next_delivery_status_icon.setImageResource(getStatusIconResId(status.status))
            next_delivery_status.text = getStatusText(status.status)
            // Both ETA views follow only whether an ETA exists, not the order type.
            next_delivery_eta.toggleVisibility(status.deliveryEta != null)
            next_delivery_eta_label.toggleVisibility(status.deliveryEta != null)
            // Only "failed" switches to the text1 colour; every other status, including unknown
            // ones, gets the accent colour.
            setBackgroundResource(if (status.status == "failed") R.color.text1 else R.color.colorAccent)

            return@let
        }
    }

    /**
     * Unknown status strings fall back to the processing text. getStatusIconResId uses the same
     * keys and the same fallback, so the text and the icon stay in step.
     */
    private fun getStatusText(status: String) = context.getString(
        when (status) {
            "on_the_way" -> R.string.all_order_status_on_its_way
            "picking_from_warehouse" -> R.string.all_order_status_picking_up
            "accepted" -> R.string.all_order_status_accepted
            "delivered" -> R.string.all_order_status_delivered
            "failed" -> R.string.all_order_status_failed
            else -> R.string.all_order_status_processing
        }
    )

    private fun getStatusIconResId(status: String) =
                when (status) {
                    "on_the_way" -> R.drawable.ic_status_on_way
                    "picking_from_warehouse" -> R.drawable.ic_status_picking_up
                    "accepted" -> R.drawable.ic_status_accepted
                    "delivered" -> R.drawable.ic_status_delivered
                    "failed" -> R.drawable.ic_status_failed
                    else -> R.drawable.ic_status_processing
                }
}
