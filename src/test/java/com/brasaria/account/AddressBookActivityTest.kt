/*
 * Drives the address book screen against the test API server. Addresses are put into the server's
 * record of the signed-in user, the activity is started, and the test waits for the list to show
 * them before acting on rows. rows() is the sync point for every step, since loading and deleting
 * both finish asynchronously. The two tests cover listing, deleting and opening the editor, then
 * how a failed delete is reported with and without a session.
 */
package com.brasaria.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import apiserver.obj
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.Address
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AddressBookActivityTest {

    @get:Rule(order = 1)
    val rule = ApiServerRule()

    private fun start() = Robolectric.buildActivity(AddressBookActivity::class.java,
        Intent(app, AddressBookActivity::class.java)).setup().get()

    /**
     * Waits until both the adapter count and the laid-out child count equal count, so the returned
     * views are real rows. An adapter that has updated but not yet laid out again would give stale
     * or missing children.
     */
    private fun AddressBookActivity.rows(count: Int): List<View> {
        val recycler = findViewById<RecyclerView>(R.id.address_book_recycler)
        idleUntil { recycler.adapter!!.itemCount == count && recycler.childCount == count }
        return (0 until count).map { recycler.getChildAt(it) }
    }

    private fun View.text() = findViewById<TextView>(R.id.address_mutliline).text.toString()

    @Test
    fun theAddressBookListsTheAddressesDeletesOneAndOpensTheEditor() {
        logIn(rule.server)
        for (a in listOf(obj("id" to "home", "name" to "Mei Chen", "address1" to "人民广场", "nickname" to "Home"),
                obj("id" to "work", "name" to "Mei Chen", "address1" to "嘉里中心"))) {
            // These are written only into the server's record, under the ids that are checked
            // later for the delete and for the editor's extras.
            rule.server.mei().addresses[a["id"] as String] = rule.server.accounts.address(a)
        }
        val activity = start()
        val rows = activity.rows(2)
        // Rows are matched by their address text, not by position, since the list order isn't
        // asserted. Only the row whose address has a nickname shows one.
        val work = rows.first { it.text() == "嘉里中心" }
        assertEquals("Home", rows.first { it.text() == "人民广场" }.findViewById<TextView>(R.id.address_nickname).text.toString())

        // A long press shows the delete mark; tapping it deletes the address here and on the server.
        work.performLongClick()
        assertTrue(work.findViewById<View>(R.id.address_logo).isEnabled)
        work.findViewById<View>(R.id.address_logo).performClick()
        // The row leaves the local list first. The server's copy is checked separately because the
        // delete request may land later.
        val left = activity.rows(1).single()
        idleUntil { "work" !in rule.server.mei().addresses }

        // Tapping a row opens the editor with that address's id. The add button opens it with no
        // id, for a new address.
        left.performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(EditAddressActivity::class.java.name, edit.component!!.className)
        assertEquals("home", edit.getStringExtra("address_id"))
        activity.click(R.id.address_book_add_address_btn)
        val add = shadowOf(activity).nextStartedActivity
        assertEquals(EditAddressActivity::class.java.name, add.component!!.className)
        assertNull(add.getStringExtra("address_id"))
    }

    @Test
    fun aDeleteTheServerRefusesShowsAnErrorButOneItDoesNotKnowIsSilent() {
        // Signed out, the address is only stored here and the server refuses the delete (401).
        runBlocking { component().addressRepository().addAddress(Address(id = "local", address1 = "外滩"), false) }
        val activity = start()
        activity.rows(1).single().apply { performLongClick() }.findViewById<View>(R.id.address_logo).performClick()
        // The local row goes even though the server refuses the delete, so the list is empty
        // before the error toast is checked.
        activity.rows(0)
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.failed_to_delete_address_msg) }

        // Signed in, an address the server doesn't hold answers 404, which shows nothing.
        ShadowToast.reset()
        // The toast from the first half was reset above, so the null check below only sees toasts
        // raised by this delete.
        logIn(rule.server)
        runBlocking { component().addressRepository().addAddress(Address(id = "gone", address1 = "外滩"), false) }
        // Clearing the server's record after the local add leaves an address that only this device
        // holds.
        rule.server.mei().addresses.clear()
        val again = start()
        again.rows(1).single().apply { performLongClick() }.findViewById<View>(R.id.address_logo).performClick()
        again.rows(0)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
