/*
 * Exercises CardsActivity, whose nav host moves between the card list, the card form, the place
 * search and the country picker. Each test signs in against the test API server and starts the
 * activity at its default destination or straight at the form. It then fills the form through the
 * helpers and checks what the server stored under the card number. The helpers wait on navigation
 * and list layout with idleUntil, so every step after a click or a save depends on those waits
 * rather than on fixed timing.
 */
package com.brasaria.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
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
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.widget.SwitchCompat
import com.brasaria.grapesgo.data.models.Address
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CardsActivityTest {

    @get:Rule(order = 1)
    val rule = ApiServerRule()

    /** As the profile's navigation action starts it (Navigation always adds extras), or as checkout does (3). */
    private fun start(startDestination: Int? = null) = Robolectric.buildActivity(CardsActivity::class.java,
        Intent(app, CardsActivity::class.java).putExtras(Bundle()).apply {
            // The extra is added only when a destination is asked for. Without it the activity
            // opens at its own start destination, where the add button below is found.
            startDestination?.let { putExtra("start_destination", it) }
        }).setup().get()

    /** As checkout opens it: at the add-card screen. */
    private fun startAtAddCard() = start(3).apply {
        // Waits for the form fragment so that callers can touch its fields straight away.
        shown<androidx.fragment.app.Fragment>(R.id.cards_nav_host, R.id.paymentInformationFragment)
    }

    private fun CardsActivity.field(id: Int) = findViewById<EditText>(id)

    /** The card rows, once [count] are listed. */
    private fun CardsActivity.cardRows(count: Int): List<View> {
        // Only children whose description text is shown count as card rows, so other views in the
        // list don't affect the count. The same wait covers rows appearing after loading and
        // disappearing after a delete.
        val recycler = findViewById<RecyclerView>(R.id.cards_recycler)
        idleUntil {
            (0 until recycler.childCount).count { recycler.getChildAt(it).findViewById<TextView>(R.id.cards_recycler_card_desrciption).isShown } == count
        }
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.cards_recycler_card_desrciption).isShown }
    }

    /** Fills the card form: billing address from the place search, then the holder and the card. */
    private fun CardsActivity.fillCard(number: String) {
        // A GPS fix with the permission granted lets the place search list results. The first
        // result is picked, and the wait holds until the form's address button shows that place's
        // name.
        setLocation(31.2322, 121.4752)
        click(R.id.address_selectAddress_btn)
        shown<androidx.fragment.app.Fragment>(R.id.cards_nav_host, R.id.searchAddressFragment)
        val results = findViewById<RecyclerView>(R.id.gpsLocation_searchResults_recyclerView)
        idleUntil { results.childCount > 0 }
        results.getChildAt(0).performClick()
        idleUntil { findViewById<Button>(R.id.address_selectAddress_btn)?.text?.toString() == "人民广场" }
        field(R.id.address_user_full_name).setText("Mei Chen")
        field(R.id.address_phone_number).setText("13800138000")
        // Digits are appended one at a time, as typing does, so the field's formatting runs on
        // each keystroke. The first test asserts that sixteen digits come out as four groups of
        // four joined by dashes, and that 1228 comes out as 12/28.
        number.forEach { field(R.id.payment_information_cc_number).append(it.toString()) }
        "1228".forEach { field(R.id.payment_information_cc_expire).append(it.toString()) }
        field(R.id.payment_information_cc_cvv).setText("123")
    }

    @Test
    fun aCardIsAddedWithItsBillingAddressAndListedThenDeleted() {
        logIn(rule.server)
        val activity = start()
        // From the list, the add button leads to the form.
        activity.click(R.id.cards_add_payment_method_btn)
        activity.shown<androidx.fragment.app.Fragment>(R.id.cards_nav_host, R.id.paymentInformationFragment)
        activity.fillCard("4242424242424242")
        assertEquals("4242-4242-4242-4242", activity.field(R.id.payment_information_cc_number).text.toString())
        assertEquals("12/28", activity.field(R.id.payment_information_cc_expire).text.toString())
        activity.click(R.id.payment_information_save_btn)

        idleUntil { rule.server.mei().cards.isNotEmpty() }
        // The server keys saved cards by the full number. This card carries the picked place as
        // address1, CN as the country code and the typed name as holder_given_name.
        val saved = rule.server.mei().cards.getValue("4242424242424242")
        assertEquals(listOf("人民广场", "CN", "Mei Chen"), listOf(saved["address1"], saved["country_code"], saved["holder_given_name"]))
        // After a save started from the list, the screen goes back to the list rather than
        // closing.
        activity.shown<androidx.fragment.app.Fragment>(R.id.cards_nav_host, R.id.cardsFragment)
        val row = activity.cardRows(1).single()
        assertEquals("VISA", row.findViewById<TextView>(R.id.cards_recycler_card_type).text.toString())
        // The description puts the last four digits into a string resource, so the expected text
        // is built from that same resource.
        assertEquals(app.getString(R.string.payment_method_cc_ending, "4242"),
            row.findViewById<TextView>(R.id.cards_recycler_card_desrciption).text.toString())

        // A long press shows the delete mark; tapping it deletes the card here and on the server.
        row.performLongClick()
        assertTrue(row.findViewById<ImageView>(R.id.cards_recycler_card_logo).isEnabled)
        row.findViewById<View>(R.id.cards_recycler_card_logo).performClick()
        // The local list empties first, and the server's copy is waited on separately.
        activity.cardRows(0)
        idleUntil { rule.server.mei().cards.isEmpty() }
    }

    @Test
    fun theCardsCountryIsChosenInThePicker() {
        logIn(rule.server)
        // Started at the form, as checkout does, so the save ends by finishing the activity, which
        // is checked at the end.
        val activity = startAtAddCard()
        activity.fillCard("5555555555554444")
        activity.click(R.id.payment_information_cc_country_text)
        activity.shown<androidx.fragment.app.Fragment>(R.id.cards_nav_host, R.id.paymentCountryFragment)
        val countries = activity.findViewById<RecyclerView>(R.id.payment_country_recycler)
        idleUntil { countries.childCount > 0 }
        // The device's own country comes first.
        assertEquals(java.util.Locale("", java.util.Locale.getDefault().country).displayCountry,
            countries.getChildAt(0).findViewById<TextView>(R.id.recycler_country_name).text.toString())
        // Choosing a row returns to the form, which shows the country's code rather than its
        // display name. That code is what the server stores.
        countries.getChildAt(0).performClick()
        activity.shown<androidx.fragment.app.Fragment>(R.id.cards_nav_host, R.id.paymentInformationFragment)
        assertEquals(java.util.Locale.getDefault().country, activity.field(R.id.payment_information_cc_country_text).text.toString())
        activity.click(R.id.payment_information_save_btn)

        idleUntil { rule.server.mei().cards.isNotEmpty() }
        assertEquals(java.util.Locale.getDefault().country, rule.server.mei().cards.getValue("5555555555554444")["country_code"])
        // Opened for checkout, the screen closes once the card is saved.
        idleUntil { activity.isFinishing }
    }

    @Test
    fun theNetworkIsRecognisedAsTheNumberIsTypedAndAnInvalidNumberIsNotSaved() {
        logIn(rule.server)
        val activity = startAtAddCard()
        val network = activity.findViewById<ImageView>(R.id.iv_payment_information_card_network)
        // setText puts the whole 15-digit number in at once. The network icon is chosen from it
        // straight away, here the Amex drawable, and the CVV field stays shown.
        activity.field(R.id.payment_information_cc_number).setText("378282246310005")
        assertEquals(R.drawable.ic_cc_amex, shadowOf(network.drawable).createdFromResId)
        assertTrue(activity.field(R.id.payment_information_cc_cvv).isShown)
        // Clearing the number resets the icon to unknown and leaves the field empty for fillCard's
        // appends below.
        activity.field(R.id.payment_information_cc_number).setText("")
        assertEquals(R.drawable.ic_cc_unknown, shadowOf(network.drawable).createdFromResId)

        // This number differs from the one saved in the first test only in its last digit. It is
        // rejected before anything reaches the server.
        activity.fillCard("4242424242424241")
        activity.click(R.id.payment_information_save_btn)
        // The expected toast text is a literal, not a string resource.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Card could NOT be validated" }
        assertTrue(rule.server.mei().cards.isEmpty())
        // The save button is back for another try and the spinner is gone.
        assertTrue(activity.findViewById<View>(R.id.payment_information_save_btn).isShown)
        assertFalse(activity.findViewById<View>(R.id.payment_information_progress_bar).isShown)
    }

    @Test
    fun anExpiryPastedWithoutASlashIsSavedAsMonthAndYear() {
        logIn(rule.server)
        val activity = startAtAddCard()
        activity.fillCard("4242424242424242")
        // The typed expiry is replaced by four bare digits in one setText, as a paste would do. It
        // still reaches the server split into month 12 and year 28.
        activity.field(R.id.payment_information_cc_expire).setText("1228")
        activity.click(R.id.payment_information_save_btn)
        idleUntil { rule.server.mei().cards.isNotEmpty() }
        assertEquals(listOf("12", "28"), rule.server.mei().cards.getValue("4242424242424242")
            .let { listOf(it["expiration_month"], it["expiration_year"]) })
    }

    @Test
    fun theDeliveryAddressServesAsTheBillingAddress() {
        logIn(rule.server)
        // The address is stored with true as the second argument before the form opens, and the
        // switch below draws on it.
        runBlocking { component().addressRepository().addAddress(Address(id = "home", name = "Mei Chen",
            phone = "13800138000", address1 = "人民广场", city = "上海市", state = "上海市", postcode = "200003",
            country = "CN"), true) }
        val activity = startAtAddCard()
        val switch = activity.findViewById<SwitchCompat>(R.id.payment_info_address_switch)
        idleUntil { switch.isShown }
        switch.isChecked = true
        // The delivery address may still be loading: the fields fill once it arrives.
        idleUntil { activity.findViewById<Button>(R.id.address_selectAddress_btn).text.toString() == "人民广场" }
        assertEquals("Mei Chen", activity.field(R.id.address_user_full_name).text.toString())
        // Only the card fields are set here; the name, phone and place come from the delivery
        // address.
        activity.field(R.id.payment_information_cc_number).setText("4242424242424242")
        activity.field(R.id.payment_information_cc_expire).setText("12/28")
        activity.field(R.id.payment_information_cc_cvv).setText("123")
        activity.click(R.id.payment_information_save_btn)
        idleUntil { rule.server.mei().cards.isNotEmpty() }
        // The server's billing address carries the delivery address's first line, and its postcode
        // as postal_code.
        assertEquals(listOf("人民广场", "200003"), rule.server.mei().cards.getValue("4242424242424242").let { listOf(it["address1"], it["postal_code"]) })
    }
}
