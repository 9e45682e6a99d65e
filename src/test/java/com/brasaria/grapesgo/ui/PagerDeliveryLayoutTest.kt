/*
 * Checks a PagerDeliveryLayout inflated from the delivery pager layout inside a bare Robolectric
 * activity. The page is bound once to two MutableLiveData holders, and each test then sets values
 * on those holders and reads the text views back. The first test moves address and time from
 * unset, through partial values, to complete ones. The second test installs a
 * DeliverySummaryListener and checks that the three buttons reach its three callbacks in click
 * order.
 */
package com.brasaria.grapesgo.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Price
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The delivery tab of the delivery summary: address and time as bound, and the buttons' routes. */
@RunWith(RobolectricTestRunner::class)
class PagerDeliveryLayoutTest {

    /**
     * Robolectric builds the activity and runs it through setup, so it is resumed before the page
     * is attached. JUnit 4 makes a new test object for each test method, so every test gets fresh
     * fields.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * With a null parent, inflate returns the layout's root view itself, which is what the cast
     * needs. If the layout's root were another class, this line would throw ClassCastException.
     */
    private val page = LayoutInflater.from(activity).inflate(R.layout.pager_delivery, null) as PagerDeliveryLayout
    /**
     * Both holders take nullable values, so a test can post null to reach the not-set strings.
     */
    private val address = MutableLiveData<Address?>()
    private val time = MutableLiveData<DeliveryTime?>()

    /**
     * The page is attached to the activity before it is bound. The holders start with no value,
     * and each test sets one before it asserts.
     */
    init {
        activity.setContentView(page)
        page.bindDeliveryAddress(address)
        page.bindDeliveryTime(time)
    }

    /**
     * If the id is missing from the layout, findViewById gives null and the .text call fails.
     */
    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun showsAddressAndTimeAsBound() {
        // Null for both values gives two different strings: an address-specific not-set text and a
        // generic one for the time.
        address.value = null
        time.value = null
        assertEquals(activity.getString(R.string.all_delivery_address_not_set), text(R.id.delivery_summary_address))
        assertEquals(activity.getString(R.string.all_not_set), text(R.id.delivery_summary_time))

        // An incomplete address asks to be completed.
        address.value = Address(id = "a1", address1 = "1 Bund Road")
        // An address with only address1 set shows that line as its text.
        assertEquals("1 Bund Road", text(R.id.delivery_summary_address))
        assertEquals(activity.getString(R.string.delivery_summary_complete_address), text(R.id.delivery_summary_change_address_btn))
        // Adding a name and a phone completes the address, so the button label changes from the
        // complete-address prompt to the plain change label.
        address.value = Address(id = "a1", name = "Li Wei", phone = "13800000000", address1 = "1 Bund Road")
        assertEquals(activity.getString(R.string.delivery_summary_change), text(R.id.delivery_summary_change_address_btn))

        // A scheduled slot shows its day and its time range.
        val start = DateTime(2026, 12, 18, 10, 0)
        // A two-hour slot that starts at 10:00. The cutOffTime, threshold and shipping values are
        // required by the constructor, but none of the assertions read them.
        time.value = DeliveryTime(type = DeliveryTime.TYPE_SCHEDULED, time = start.toDate(), startTime = start.toDate(),
            endTime = start.plusHours(2).toDate(), cutOffTime = null, freeShippingThreshold = Price(500.0),
            shipping = DeliveryTime.Shipping("rate", 15.0, "CNY"))
        // The time line shows the weekday name, the month name and the day number, with no year
        // and no clock time.
        assertEquals(DateTimeFormat.forPattern("EEEE, MMMM d").print(start), text(R.id.delivery_summary_time))
        // The ETA line reuses the ASAP range string, filled with the start and end in the locale's
        // short time style. For this slot those are the 10:00 and 12:00 readings.
        assertEquals(activity.getString(R.string.delivery_time_summary_asap_eta_range,
            DateTimeFormat.shortTime().print(start), DateTimeFormat.shortTime().print(start.plusHours(2))),
            text(R.id.delivery_summary_time_eta))
    }

    @Test
    fun buttonsGoToTheListener() {
        // Callback names are recorded in order, so the assertion checks both which callbacks fire
        // and the order they fire in.
        val calls = mutableListOf<String>()
        page.listener = object : DeliverySummaryListener {
            override fun onChangeDeliveryAddress() { calls += "address" }
            override fun onChangeDeliveryTime() { calls += "time" }
            override fun onDeliveryModeConfirmBtnClick() { calls += "confirm" }
        }
        // performClick runs the click listener synchronously, so no looper idling is needed before
        // the assertion.
        page.findViewById<TextView>(R.id.delivery_summary_change_address_btn).performClick()
        page.findViewById<TextView>(R.id.delivery_summary_change_time_btn).performClick()
        page.findViewById<TextView>(R.id.delivery_confirmation_btn).performClick()
        assertEquals(listOf("address", "time", "confirm"), calls)
    }
}
