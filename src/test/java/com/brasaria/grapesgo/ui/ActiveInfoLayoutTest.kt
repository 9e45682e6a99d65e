/*
 * Hosts ActiveInfoLayout in a bare AppCompatActivity and drives it through bindDeliveryTime and
 * bindBasket2. It checks the basket widget's count and total, the free-delivery progress text and
 * visibility, and click routing to its Listener. The tests bind the delivery time and the basket
 * in both orders, so the bar's state has to be right whichever arrives last.
 */
package com.brasaria.grapesgo.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ActiveInfoLayoutTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Setting the layout as content attaches it to a window, which findViewById, visibility and
     * performClick all rely on.
     */
    private val layout = ActiveInfoLayout(activity).also { activity.setContentView(it) }

    /**
     * Only the free-shipping threshold changes between calls. A threshold of 0.0 is the case
     * expected to hide the bar.
     */
    private fun deliveryTime(threshold: Double) = DeliveryTime(
        type = DeliveryTime.TYPE_SCHEDULED, time = Date(), startTime = null, endTime = null, cutOffTime = null,
        freeShippingThreshold = Price(threshold), shipping = DeliveryTime.Shipping("rate", 10.0, "CNY")
    )

    private fun view(id: Int) = layout.findViewById<View>(id)
    private fun text(id: Int) = layout.findViewById<TextView>(id).text.toString()

    @Test
    fun basketShowsTheWidgetAndTheFreeDeliveryProgress() {
        layout.bindDeliveryTime(deliveryTime(500.0))
        layout.bindBasket2(Basket2(2, emptyList(), Price(300.0)))

        assertEquals(View.VISIBLE, view(R.id.basket_widget).visibility)
        assertEquals("2", text(R.id.basket_widget_item_count))
        assertEquals(Price(300.0).format(), text(R.id.basket_widget_total))
        assertEquals(View.VISIBLE, view(R.id.free_delivery_progress_bar).visibility)
        // The title shows the amount still missing: a 500.0 threshold minus a 300.0 total gives
        // 200.0.
        assertEquals(
            activity.getString(R.string.free_delivery_progress_bar_title, Price(200.0).format(),
                activity.getString(R.string.free_delivery_progress_bar_title_highlight)),
            text(R.id.free_delivery_progress_bar_text)
        )

        // Reaching the threshold switches to the met text.
        layout.bindBasket2(Basket2(3, emptyList(), Price(520.0)))
        // A total of 520.0 is at least the 500.0 threshold, so the remaining-amount text gives way
        // to the met text.
        assertEquals(
            activity.getString(R.string.free_delivery_met_progress_bar_title,
                activity.getString(R.string.free_delivery_met_progress_bar_title_highlight)),
            text(R.id.free_delivery_progress_bar_text)
        )
    }

    @Test
    fun emptyBasketOrNoThresholdHidesTheBar() {
        // Here the basket is bound before the delivery time, the reverse of the first test.
        layout.bindBasket2(Basket2(1, emptyList(), Price(100.0)))
        layout.bindDeliveryTime(deliveryTime(500.0))
        assertEquals(View.VISIBLE, view(R.id.free_delivery_progress_bar).visibility)
        layout.bindDeliveryTime(deliveryTime(0.0))
        assertEquals(View.GONE, view(R.id.free_delivery_progress_bar).visibility)

        layout.bindDeliveryTime(deliveryTime(500.0))
        // A count of 0 hides both the widget and the bar, even while a threshold is set.
        layout.bindBasket2(Basket2(0, emptyList(), Price(0.0)))
        assertEquals(View.GONE, view(R.id.basket_widget).visibility)
        assertEquals(View.GONE, view(R.id.free_delivery_progress_bar).visibility)
    }

    @Test
    fun clicksRouteByWidget() {
        val calls = mutableListOf<String>()
        layout.listener = object : ActiveInfoLayout.Listener {
            override fun onBasketWidgetClick() { calls += "basket" }
            override fun onNextDeliveryWidgetClick(orderId: Int) { calls += "order $orderId" }
        }
        // The widget's tag is what gets passed to onNextDeliveryWidgetClick as the order id, which
        // is why the call reads "order 7".
        view(R.id.next_delivery_widget).tag = 7
        view(R.id.basket_widget).performClick()
        view(R.id.next_delivery_widget).performClick()
        assertEquals(listOf("basket", "order 7"), calls)

        // The banner is made visible first, so hiding it on click can be observed.
        view(R.id.launch_banner).visibility = View.VISIBLE
        view(R.id.launch_banner).performClick()
        assertEquals(View.GONE, view(R.id.launch_banner).visibility)
    }
}
