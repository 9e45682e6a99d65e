/*
 * Drives EditAddressActivity, whose nav host moves between the address form, the place search, the
 * map, the nickname page and the out-of-area page. Saving starts PostcodeLookupActivity for a
 * result. Because Robolectric doesn't launch it, save() builds that activity from the captured
 * intent, waits for it to finish and hands its result code back to the form. Most tests sign in
 * and seed an address on the server first. Those that don't sign in check the search and settings
 * paths, and every test waits with idleUntil after each action.
 */
package com.brasaria.account

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.brasaria.account.ui.addresses.SearchAddressFragment
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.Address
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** People's Square, the middle of the stand-in place list. */
private const val LAT = 31.2322
private const val LNG = 121.4752

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EditAddressActivityTest {

    @get:Rule(order = 1)
    val rule = ApiServerRule()

    /**
     * With an id the form loads that stored address; without one it starts empty for a new
     * address.
     */
    private fun start(addressId: String? = null) = Robolectric.buildActivity(EditAddressActivity::class.java,
        Intent(app, EditAddressActivity::class.java).apply { addressId?.let { putExtra("address_id", it) } })
        .setup().get()

    private fun EditAddressActivity.field(id: Int) = findViewById<EditText>(id)

    private fun EditAddressActivity.addressButton() = findViewById<Button>(R.id.address_selectAddress_btn)

    /** Opens the search and waits for its results; returns the result rows. */
    private fun EditAddressActivity.results(): RecyclerView {
        val recycler = findViewById<RecyclerView>(R.id.gpsLocation_searchResults_recyclerView)
        // Waits until at least one result is laid out; callers wait for an exact count themselves.
        idleUntil { recycler.childCount > 0 }
        return recycler
    }

    private fun EditAddressActivity.openSearch(): SearchAddressFragment {
        click(R.id.address_selectAddress_btn)
        // Returns the search fragment once it is both the current destination and the last child
        // fragment.
        return shown(R.id.edit_address_nav_host, R.id.searchAddressFragment)
    }

    private fun EditAddressActivity.pick(row: Int) {
        results().getChildAt(row).performClick()
        // The wait ends only when the form is back and the address button no longer shows its
        // default prompt, so the picked place has been applied.
        idleUntil { nav(R.id.edit_address_nav_host).currentDestination?.id == R.id.editAddressFragment &&
            addressButton().text.toString() != app.getString(R.string.account_select_address_btn) }
    }

    /** Saves the form: PostcodeLookupActivity validates the address; its result goes back to the form. */
    private fun EditAddressActivity.save(): Int {
        click(R.id.address_save_btn)
        // The form starts the lookup for a result. The test checks the lookup's target and builds
        // it from that same intent, so it sees the form's extras.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(PostcodeLookupActivity::class.java.name, request.intent.component!!.className)
        val lookup = Robolectric.buildActivity(PostcodeLookupActivity::class.java, request.intent).setup().get()
        // The lookup's result code is delivered to the form by hand, which lets the form react as
        // it would after a real return.
        return finishLookup(lookup).also { shadowOf(this).receiveResult(request.intent, it, null) }
    }

    private fun finishLookup(lookup: PostcodeLookupActivity): Int {
        // The lookup decides by itself and finishes; its result code is read only after that.
        idleUntil { lookup.isFinishing }
        return shadowOf(lookup).resultCode
    }

    private fun storeAddress(address: Address) = runBlocking {
        component().addressRepository().addAddress(address, false)
        // Waits for the server to hold the address, so the form can load it and later saves update
        // that record.
        idleUntil { rule.server.mei().addresses.containsKey(address.id) }
    }

    @Test
    fun aNewAddressIsFoundByKeywordFilledInAndSavedThroughThePostcodeCheck() {
        logIn(rule.server)
        setLocation(LAT, LNG)
        val activity = start()
        activity.openSearch()
        activity.results()
        // A keyword search from the keyboard's search action replaces the nearby list; the wait
        // below expects it to narrow to one result.
        activity.field(R.id.gpsLocation_address_editText).apply { setText("外滩") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { activity.results().childCount == 1 }
        activity.pick(0)
        assertEquals("外滩", activity.addressButton().text.toString())
        // With only a place picked, save stays disabled; it turns on once the name and phone are
        // filled in.
        assertFalse(activity.findViewById<Button>(R.id.address_save_btn).isEnabled)
        activity.field(R.id.address_user_full_name).setText("Mei Chen")
        activity.field(R.id.address_phone_number).setText("13800138000")
        assertTrue(activity.findViewById<Button>(R.id.address_save_btn).isEnabled)

        // The save is expected to get result code 5 from the lookup and to close the form.
        assertEquals(5, activity.save())
        assertTrue(activity.isFinishing)
        idleUntil { rule.server.mei().addresses.isNotEmpty() }
        val saved = rule.server.mei().addresses.values.single()
        // The saved address carries delivery_days 0 along with the typed fields.
        assertEquals(listOf("外滩", "Mei Chen", "13800138000", 0),
            listOf(saved["address1"], saved["name"], saved["phone"], saved["delivery_days"]))
    }

    @Test
    fun theSearchListsNearbyPlacesNearestFirstAndTheNearestCanBeChosen() {
        // Not signed in here; the search needs only the location fix.
        setLocation(LAT, LNG)
        val activity = start()
        activity.openSearch()
        val rows = activity.results()
        // Within 1 km: People's Square, Raffles City, the metro station, the museum, Nanjing Road.
        idleUntil { rows.adapter!!.itemCount == 5 }
        // The first row is the nearest place, and it becomes the address button's text.
        activity.pick(0)
        assertEquals("人民广场", activity.addressButton().text.toString())
    }

    @Test
    fun aSearchAnsweredAfterTheUserLeftTheSearchIsDropped() {
        setLocation(LAT, LNG)
        val activity = start()
        activity.openSearch()
        activity.field(R.id.gpsLocation_address_editText).apply { setText("外滩") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The test leaves the search before its answer is handled; executePendingTransactions
        // completes the pop so that the form is current.
        activity.onBackPressed()
        // The stand-in answers at once; AMap's servers answer later, when the search screen is already gone.
        activity.navHost(R.id.edit_address_nav_host).childFragmentManager.executePendingTransactions()
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.editAddressFragment)
        // The button keeps its default prompt, so the late answer wasn't applied.
        assertEquals(app.getString(R.string.account_select_address_btn), activity.addressButton().text.toString())
    }

    @Test
    fun withoutTheLocationPermissionTheSearchOffersTheSettings() {
        // There is no setLocation here, so the location permission is never granted and the search
        // opens on the page for location services being off.
        val activity = start()
        activity.openSearch()
        assertEquals(SearchAddressFragment.PAGE_LOCATION_SERVICES_OFF,
            activity.findViewById<ViewFlipper>(R.id.gpsLocation_viewFlipper).displayedChild)
        activity.click(R.id.gpsLocation_openSettings_btn)
        // The settings button opens the app's details page in the system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theEntranceIsRefinedOnTheMapCentredOnTheAddress() {
        logIn(rule.server)
        storeAddress(Address(id = "home", name = "Mei Chen", phone = "13800138000", address1 = "人民广场",
            latitude = LAT, longitude = LNG))
        val activity = start("home")
        // Waits for the stored address to load into the form before moving on.
        idleUntil { activity.field(R.id.address_user_full_name).text.toString() == "Mei Chen" }
        activity.click(R.id.address_refine_entrance_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.mapSearchFragment)
        val map = activity.findViewById<MapView>(R.id.refine_location_map).map
        // The map opens centred on the stored coordinates at zoom 15.
        assertEquals(LatLng(LAT, LNG), map.cameraPosition.target)
        assertEquals(15f, map.cameraPosition.zoom)
        // The user pans the pin onto the entrance.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(31.2330, 121.4760)))
        // Confirming takes the camera's new target as the location. The save then sends it to the
        // server as latitude 31.2330 and longitude 121.4760.
        activity.click(R.id.map_search_confirm_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.editAddressFragment)

        assertEquals(5, activity.save())
        idleUntil { rule.server.mei().addresses.getValue("home")["latitude"] == 31.2330 }
        assertEquals(121.4760, rule.server.mei().addresses.getValue("home")["longitude"])
    }

    @Test
    fun anAddressIsNicknamedHomeOrWithItsOwnName() {
        logIn(rule.server)
        storeAddress(Address(id = "home", name = "Mei Chen", phone = "13800138000", address1 = "人民广场",
            latitude = LAT, longitude = LNG))
        val activity = start("home")
        idleUntil { activity.field(R.id.address_user_full_name).text.toString() == "Mei Chen" }
        activity.click(R.id.address_nickname_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.addressNicknameFragment)
        // The home button sets a nickname and returns to the form.
        activity.click(R.id.address_nickname_home_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.editAddressFragment)
        activity.click(R.id.address_nickname_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.addressNicknameFragment)
        // A typed nickname with spaces around it, confirmed with the done action, is stored
        // trimmed; the wait checks the server copy after the save.
        activity.field(R.id.address_nickname).apply { setText(" Mum's ") }.onEditorAction(EditorInfo.IME_ACTION_DONE)
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.editAddressFragment)

        assertEquals(5, activity.save())
        idleUntil { rule.server.mei().addresses.getValue("home")["nickname"] == "Mum's" }
    }

    @Test
    fun anAddressOutOfTheDeliveryAreaLeadsToTheVoteForIt() {
        logIn(rule.server)
        // This address is stored with coordinates in another country, outside the delivery area.
        storeAddress(Address(id = "paris", name = "Mei Chen", phone = "13800138000", address1 = "Rue de Rivoli",
            city = "Paris", country = "FR", latitude = 48.8606, longitude = 2.3376))
        val activity = start("paris")
        idleUntil { activity.field(R.id.address_user_full_name).text.toString() == "Mei Chen" }
        activity.click(R.id.address_save_btn)
        val request = shadowOf(activity).nextStartedActivityForResult
        val lookup = Robolectric.buildActivity(PostcodeLookupActivity::class.java, request.intent).setup().get()
        // Here the lookup waits on a flipper page that the user must continue from, rather than
        // finishing by itself. Continuing gives result code 6 instead of 5, and the form receives
        // that code.
        idleUntil { lookup.findViewById<ViewFlipper>(R.id.postcodelookup_flipper).displayedChild == 4 }
        lookup.click(R.id.delivery_notice_undeliverable_continue_btn)
        val result = finishLookup(lookup)
        assertEquals(6, result)
        shadowOf(activity).receiveResult(request.intent, result, null)

        // That result moves the form to the out-of-area page.
        activity.shown<androidx.fragment.app.Fragment>(R.id.edit_address_nav_host, R.id.outOfAreaFragment)
        val email = activity.field(R.id.out_of_area_body_email_input)
        // The email field fills in from the account, and an incomplete email keeps the vote button
        // disabled.
        idleUntil { email.text.toString() == "mei.chen@example.com" }
        email.setText("mei@")
        assertFalse(activity.findViewById<View>(R.id.out_of_area_vote_now_btn).isEnabled)
        email.setText("mei.chen@example.com")
        activity.click(R.id.out_of_area_vote_now_btn)
        idleUntil { rule.server.accounts.votes.isNotEmpty() }
        // The vote reaches the server with the email, and with the address as a nested map.
        assertEquals("mei.chen@example.com", rule.server.accounts.votes.single()["email"])
        assertEquals("Rue de Rivoli", (rule.server.accounts.votes.single()["address"] as Map<*, *>)["address1"])
    }
}
