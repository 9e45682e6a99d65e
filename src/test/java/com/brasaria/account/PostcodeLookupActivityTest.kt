/*
 * Drives PostcodeLookupActivity under Robolectric against the fake API server from ApiServerRule.
 * Each test checks which ViewFlipper page is showing and which result code the activity finishes
 * with. A test either hands the fragment's geocoder a device address, or grants location and types
 * a postcode into the postcode page. The outcomes covered are: a found address saved to the
 * account and made the delivery address, a postal-delivery notice, an undeliverable notice, and a
 * failed validation once the server is stopped.
 */
package com.brasaria.account

import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.widget.EditText
import android.widget.ViewFlipper
import apiserver.ApiServerRule
import com.brasaria.account.ui.postcodelookup.PostcodeLookupFragment
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import java.util.Locale
import org.junit.Assert.assertEquals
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
class PostcodeLookupActivityTest {

    /**
     * Tests read saved addresses from rule.server, and one test stops it so validation calls fail.
     */
    @get:Rule(order = 1)
    val rule = ApiServerRule()

    /** Opened as the intro tour opens it, by its deep link. */
    private fun start(): PostcodeLookupActivity {
        // The intent is resolved before building, so a deep link the manifest does not map to this
        // activity fails here and not later as a missing view.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://postcodelookup"))
        assertEquals(PostcodeLookupActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        // setup() runs create, start and resume, so the first page is laid out when this returns.
        return Robolectric.buildActivity(PostcodeLookupActivity::class.java, intent).setup().get()
    }

    /**
     * The displayedChild index is compared with the fragment's PAGE_ constants to tell which step
     * is on screen.
     */
    private fun PostcodeLookupActivity.page() = findViewById<ViewFlipper>(R.id.postcodelookup_flipper).displayedChild

    /** With location allowed but no place known, going on from the first page asks for the postcode. */
    private fun startAtPostcodeInput(): PostcodeLookupActivity {
        // The permission must be granted before start(), because building the activity happens
        // inside it.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        return start().apply { click(R.id.location_fragment_continue_btn) }
    }

    private fun PostcodeLookupActivity.enterPostcode(postcode: String) {
        // The text is set before the click because continue is disabled while the field is empty,
        // as one test asserts.
        findViewById<EditText>(R.id.postcode_fragment_postcode_input).setText(postcode)
        click(R.id.postcode_fragment_continue_btn)
    }

    /** What Android's geocoder answers for the device's position (Robolectric's geocoder is set per instance). */
    private fun PostcodeLookupActivity.geocoderFinds(vararg addresses: android.location.Address) {
        // The fragment only exists after setup, so this helper has to be called on a started
        // activity.
        val fragment = supportFragmentManager.findFragmentById(R.id.postcode_lookup_fragment)!!
        // The geocoder is read by reflection from the private field geoCoder, so renaming that
        // field breaks this helper.
        val geocoder = PostcodeLookupFragment::class.java.getDeclaredField("geoCoder")
            .apply { isAccessible = true }.get(fragment) as Geocoder
        // Fixes the list that this geocoder instance's getFromLocation answers with.
        shadowOf(geocoder).setFromLocation(addresses.toList())
    }

    @Test
    fun theFirstAddressIsTakenFromTheDevicesLocationAndSaved() {
        // Logged in so the found address can be saved to the server's account.
        logIn(rule.server)
        // The device position and the address given to the geocoder share the same coordinates.
        setLocation(31.2322, 121.4752)
        val activity = start()
        assertEquals(PostcodeLookupFragment.PAGE_LOCATION_SERVICES, activity.page())
        // The address has to be set after start(), because only then do the fragment and its
        // geocoder exist.
        activity.geocoderFinds(android.location.Address(Locale.CHINA).apply {
            setAddressLine(0, "人民大道120号, 黄浦区")
            locality = "上海市"
            adminArea = "上海市"
            postalCode = "200003"
            countryCode = "CN"
            latitude = 31.2322
            longitude = 121.4752
        })
        activity.click(R.id.location_fragment_continue_btn)
        // The activity finishes before the save is seen on the server, so the address is awaited
        // separately below.
        idleUntil { activity.isFinishing }
        // Result code 5 is also what the postal-delivery notice returns; both undeliverable paths
        // return 6.
        assertEquals(5, shadowOf(activity).resultCode)
        idleUntil { rule.server.mei().addresses.isNotEmpty() }
        // single() also fails the test unless exactly one address was saved.
        val saved = rule.server.mei().addresses.values.single()
        // address1 keeps only the part of the address line before its comma; zip comes from
        // postalCode, and delivery_days is 0.
        assertEquals(listOf("人民大道120号", "200003", 0), listOf(saved["address1"], saved["zip"], saved["delivery_days"]))
        // The first address becomes the delivery address.
        val delivery = component().addressRepository().observeDeliveryAddress().apply { observeForever { } }
        // The empty observeForever above keeps the LiveData active so its value updates; the wait
        // ends when it holds the saved address's id.
        idleUntil { delivery.value?.id == saved["id"] }
    }

    @Test
    fun withoutAKnownPlaceThePostcodeIsAskedForAndAnAddressByPostIsNoticed() {
        val activity = startAtPostcodeInput()
        assertEquals(PostcodeLookupFragment.PAGE_POSTCODE_INPUT, activity.page())
        // Continue is disabled while the postcode field is still empty.
        assertTrue(!activity.findViewById<android.view.View>(R.id.postcode_fragment_continue_btn).isEnabled)
        activity.enterPostcode("100001")
        // Outside the on-demand area, in the delivery country: delivered by post.
        idleUntil { activity.page() == PostcodeLookupFragment.PAGE_DELIVERY_NOTICE_UK }
        activity.click(R.id.delivery_notice_fragment_continue_btn)
        assertEquals(5, shadowOf(activity).resultCode)
    }

    @Test
    fun aTypedPostcodeOutsideTheDeliveryAreaIsNotDeliveredTo() {
        val activity = startAtPostcodeInput()
        // Hong Kong's postcode: not one of the delivery area's.
        activity.enterPostcode("999077")
        idleUntil { activity.page() == PostcodeLookupFragment.PAGE_DELIVERY_NOTICE_UNDELIVERABLE }
        // No toast here: an undeliverable postcode is an answer, not an error, unlike the
        // failed-validation case below.
        assertEquals(null, ShadowToast.getLatestToast())
        activity.click(R.id.delivery_notice_undeliverable_continue_btn)
        assertEquals(6, shadowOf(activity).resultCode)
    }

    @Test
    fun aValidationThatFailsShowsAnErrorAndTheUndeliverablePage() {
        // The server is stopped before start, so validating the same postcode that gives the
        // postal notice above fails instead and lands on the undeliverable page with an error
        // toast.
        rule.server.stop()
        val activity = startAtPostcodeInput()
        activity.enterPostcode("100001")
        idleUntil { activity.page() == PostcodeLookupFragment.PAGE_DELIVERY_NOTICE_UNDELIVERABLE }
        assertEquals(app.getString(R.string.postcode_validation_error_msg), ShadowToast.getTextOfLatestToast())
        activity.click(R.id.delivery_notice_undeliverable_continue_btn)
        assertEquals(6, shadowOf(activity).resultCode)
    }
}
