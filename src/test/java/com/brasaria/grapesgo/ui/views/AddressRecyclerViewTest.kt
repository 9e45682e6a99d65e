/*
 * Drives an AddressRecyclerView created in code as the activity's content. The tests give it
 * addresses and a selected delivery address, lay it out at a fixed size, and read the row views
 * its adapter binds. A listener set on the view collects the address of each tapped row. The
 * second test checks that the view hides itself when its list is empty.
 */
package com.brasaria.grapesgo.ui.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.Address
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The address list of the delivery-address picker. */
@RunWith(RobolectricTestRunner::class)
class AddressRecyclerViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val list = AddressRecyclerView(activity).also { activity.setContentView(it) }
    private val home = Address(id = "a1", name = "Li Wei", address1 = "1 Bund Road", nickname = "Home")
    /**
     * The nickname is blank, and the test expects the nickname view to be gone for it, so
     * whitespace counts as no nickname.
     */
    private val work = Address(id = "a2", name = "Li Wei", address1 = "8 Century Avenue", nickname = " ")

    /**
     * A RecyclerView creates view holders only after an exact measure and layout pass, and idling
     * the main looper runs any work it has posted. Without these steps
     * findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun row(position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun marksTheDeliveryAddressAndReportsTheTappedOne() {
        val picked = mutableListOf<Address>()
        list.listener = object : AddressAdapter.Listener {
            override fun onAddressSelected(address: Address) { picked += address }
        }
        // The list is set before the delivery address, so marking has rows to act on.
        list.setAddresses(listOf(home, work))
        // Matched by id, so a copy of the selected address marks its row.
        list.setDeliveryAddress(work.copy())

        // Only the second row shows the selected icon. Its address is matched even though the one
        // passed in is a copy.
        assertEquals(View.GONE, row(0).findViewById<View>(R.id.address_adapter_selected_address_icon).visibility)
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.address_adapter_selected_address_icon).visibility)
        // A real nickname is shown as text, while the blank one hides its view. The address line
        // shows address1.
        assertEquals("Home", row(0).findViewById<TextView>(R.id.address_adapter_nickname).text.toString())
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.address_adapter_nickname).visibility)
        assertEquals("8 Century Avenue", row(1).findViewById<TextView>(R.id.address_adapter_address).text.toString())

        // A click on the row's root view reports that row's address.
        row(0).performClick()
        assertEquals(listOf(home), picked)
    }

    @Test
    fun noAddressesHideTheList() {
        // With one address the list is VISIBLE; once the list is empty it is GONE.
        list.setAddresses(listOf(home))
        assertEquals(View.VISIBLE, list.visibility)
        list.setAddresses(emptyList())
        assertEquals(View.GONE, list.visibility)
    }
}
