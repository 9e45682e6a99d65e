/*
 * Builds DeliveryTimesDialogFragment's pager adapter directly, without showing the dialog, and
 * instantiates its first page into a plain FrameLayout to read the page's title and view. The
 * deliveryDays argument decides what that page is: 0 gives the on-demand page and 1 the next-day
 * page. Slot fixtures are placed relative to the current clock, so they shift with the time the
 * test runs. One listener records each DeliveryTime a page confirms, and each test checks that
 * list after clicking a confirm button.
 */
package com.brasaria.grapesgo.ui.dialogs

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.formatTime
import com.brasaria.grapesgo.ui.listeners.DeliveryTimeChangeListener
import com.brasaria.grapesgo.ui.views.DeliveryOnDemandTimesPicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The pages of the delivery-times picker: on-demand wheel or next-day slot, by the address's delivery days. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTimesDialogFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * A container attached as the activity's content, for instantiateItem to add the page into.
     */
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val selected = mutableListOf<DeliveryTime>()
    private val listener = object : DeliveryTimeChangeListener {
        override fun onDeliveryTimeSelected(deliveryTime: DeliveryTime) { selected += deliveryTime }
    }

    /**
     * Makes a one-hour slot that starts hoursAhead hours from now, since 3_600_000 ms is one hour.
     * For example, hoursAhead = 2 starts two hours ahead and ends three hours ahead. The cut-off
     * equals the start.
     */
    private fun time(type: Int, hoursAhead: Long) = Date(System.currentTimeMillis() + hoursAhead * 3_600_000).let {
        DeliveryTime(type = type, time = it, startTime = it, endTime = Date(it.time + 3_600_000), cutOffTime = it,
            freeShippingThreshold = Price(500.0), shipping = DeliveryTime.Shipping("rate", 15.0, "CNY"))
    }

    /**
     * asap is the first on-demand slot, or null when the list is empty. The next-day slot is
     * always 24 hours ahead. The on-demand meta holds 20.0 and 500.0, and the on-demand title
     * shows the first of these.
     */
    private fun times(onDemand: List<DeliveryTime>) = DeliveryTimes(
        asap = onDemand.firstOrNull(), onDemandTimes = onDemand, nextDay = time(DeliveryTime.TYPE_SCHEDULED, 24),
        meta = DeliveryTimes.Meta(DeliveryTimes.Meta.OnDemand(Price(20.0), Price(500.0)))
    )

    /**
     * Only position 0 is read, because deliveryDays decides which page sits there. The view is the
     * one instantiateItem added to the container.
     */
    private fun page(times: DeliveryTimes, deliveryDays: Int): Pair<String, View> {
        val adapter = DeliveryTimesDialogFragment.DeliveryTimesPagerAdaper(activity, times, listener, deliveryDays)
        return adapter.getPageTitle(0).toString() to adapter.instantiateItem(container, 0) as View
    }

    @Test
    fun onDemandWheelLabelsSlotsAndConfirmsTheChosenOne() {
        val slots = listOf(time(DeliveryTime.TYPE_ON_DEMAND_ASAP, 1), time(DeliveryTime.TYPE_ON_DEMAND_TODAY, 2),
            time(DeliveryTime.TYPE_ON_DEMAND_TOMORROW, 20))
        val (title, view) = page(times(slots), deliveryDays = 0)
        // With slots present, the title carries the meta's first price, 20.0, formatted.
        assertEquals(activity.getString(R.string.delivery_on_demand_tab_title, Price(20.0).format()), title)

        val wheel = view.findViewById<DeliveryOnDemandTimesPicker>(R.id.on_demand_delivery_wheel_picker)
        // Each label depends on the slot's type. ASAP wraps the formatted time in the ASAP string,
        // TODAY shows the bare time, and TOMORROW wraps the time in the tomorrow string.
        // formatter.format takes the wheel index.
        assertEquals(activity.getString(R.string.delivery_time_wheel_asap, slots[0].formatTime(activity)), wheel.formatter.format(0))
        assertEquals(slots[1].formatTime(activity), wheel.formatter.format(1))
        assertEquals(activity.getString(R.string.delivery_time_wheel_tomorrow, slots[2].formatTime(activity)), wheel.formatter.format(2))

        // Setting the wheel's value to 2 selects the third slot, and confirm must send that exact
        // DeliveryTime.
        wheel.value = 2
        view.findViewById<View>(R.id.delivery_times_on_demand_confirm_button).performClick()
        assertEquals(listOf(slots[2]), selected)
    }

    @Test
    fun noOnDemandSlotsShowTheUnavailablePage() {
        // With no slots, the title falls back to the not-available price string and the
        // unavailable layout is visible.
        val (title, view) = page(times(emptyList()), deliveryDays = 0)
        assertEquals(activity.getString(R.string.delivery_on_demand_tab_title,
            activity.getString(R.string.delivery_price_not_available)), title)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.on_demand_unavailable_layout).visibility)
        // Clicking confirm on the unavailable page must send nothing.
        view.findViewById<View>(R.id.delivery_times_on_demand_confirm_button).performClick()
        assertEquals(emptyList<DeliveryTime>(), selected)
    }

    @Test
    fun nextDayPageConfirmsTheNextDaySlot() {
        val times = times(emptyList())
        val (title, view) = page(times, deliveryDays = 1)
        // The next-day title shows 15.0, which matches the shipping amount every fixture slot
        // carries, not the meta's 20.0.
        assertEquals(activity.getString(R.string.delivery_postal_tab_title, Price(15.0).format()), title)
        view.findViewById<View>(R.id.delivery_times_next_day_confirm_button).performClick()
        assertEquals(listOf(times.nextDay), selected)
    }
}
