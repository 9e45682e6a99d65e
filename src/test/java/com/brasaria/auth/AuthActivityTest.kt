package com.brasaria.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import com.brasaria.auth.ui.auth.DialCodeAdapter
import com.brasaria.auth.ui.auth.DialCodeDialogFragment
import com.brasaria.feature.splash.idleUntil
import com.brasaria.feature.splash.shownTexts
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    @get:Rule
    val rule = ApiServerRule()
    /**
     * A getter, so rule.server is read at each use rather than once when the test object is built.
     */
    private val server get() = rule.server

    /**
     * Set by open(); every helper below reads it, so open() has to run first.
     */
    private lateinit var activity: AuthActivity

    /** Opens the deep link lannorix-cn://auth the way the app's screens do. */
    private fun open(logIn: Boolean = true) {
        // is_log_in picks the sign-in or sign-up path; tests check the description text of the
        // phone screen for each.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://auth")).putExtra("is_log_in", logIn)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(AuthActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
    }

    /**
     * The dialogs looked up by tag below live in this host's child fragment manager.
     */
    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment

    /**
     * Waits until the nav controller is at destination; it does not navigate there.
     */
    private fun at(destination: Int) = idleUntil { navHost().navController.currentDestination?.id == destination }

    private fun type(id: Int, text: String) {
        // The field may not exist yet while the screen holding it is still appearing after a
        // navigation.
        idleUntil { activity.findViewById<EditText>(id) != null }
        activity.findViewById<EditText>(id).setText(text)
    }

    private fun enabled(id: Int) = activity.findViewById<Button>(id).isEnabled

    private fun click(id: Int) {
        // Clicks only once the view is present and enabled, so a click is not lost on a button
        // still disabled by validation; tests that expect a disabled button check enabled()
        // instead.
        idleUntil { activity.findViewById<View>(id)?.isEnabled == true }
        activity.findViewById<View>(id).performClick()
    }

    /** Picks [country] in the dial-code picker. */
    private fun pickDialCode(country: String) {
        click(R.id.phone_number_fragment_phone_prefix)
        var picker: DialCodeDialogFragment? = null
        // The picker counts as ready once its list has at least one item.
        idleUntil {
            picker = navHost().childFragmentManager.findFragmentByTag(DialCodeDialogFragment.TAG) as DialCodeDialogFragment?
            (picker?.view?.findViewById<RecyclerView>(R.id.dial_code_recycler)?.adapter?.itemCount ?: 0) > 0
        }
        val list = picker!!.requireView().findViewById<RecyclerView>(R.id.dial_code_recycler)
        // A country missing from the list gives position -1, for which no row appears and the wait
        // below does not end.
        val position = (list.adapter as DialCodeAdapter).dialCodes.indexOfFirst { it.name == country }
        // RecyclerView binds only rows near the visible range, so scrolling first makes the row's
        // view holder exist.
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The helper returns once the dialog is removing or detached, so the prefix text has been
        // set before the next step.
        idleUntil { picker!!.isRemoving || !picker!!.isAdded }
    }

    /** Enters the phone number (China's dial code) and goes on to the code screen, which asks for an SMS. */
    private fun enterPhone(number: String, phone: String) {
        at(R.id.phoneNumberFragment)
        pickDialCode("China")
        // The prefix button's text must start with +86 after picking China.
        assertTrue(activity.findViewById<Button>(R.id.phone_number_fragment_phone_prefix).text.startsWith("+86"))
        type(R.id.phone_number_fragment_number_input, number)
        click(R.id.phone_number_fragment_next_btn)
        at(R.id.phoneCodeFragment)
        // The server keys codes by the full number with its prefix; once it holds one, the SMS
        // request has arrived and tests can read the code from it.
        idleUntil { server.signIn.codeFor(phone) != null }
    }

    private fun enterCode(code: String) {
        type(R.id.phone_code_fragment_input, code)
        click(R.id.phone_code_fragment_next_btn)
    }

    private fun errorDialogTexts(): List<String> {
        var dialog: DialogFragment? = null
        idleUntil {
            dialog = navHost().childFragmentManager.findFragmentByTag(DefaultAlertDialogFragment.TAG) as DialogFragment?
            dialog?.dialog?.isShowing == true
        }
        // The texts are read from the dialog window's decor view, where its title and body are.
        return shownTexts(dialog!!.dialog!!.window!!.decorView)
    }

    private fun <T> db(block: suspend (com.brasaria.grapesgo.data.db.GrapesDatabase) -> T): T =
        runBlocking(Dispatchers.IO) { block(BrasaRiaApp.appComponent.database()) }

    private fun assertSignedIn(firstName: String) {
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Sign-in counts as finished only when the current user row has this first name, besides
        // the RESULT_OK result.
        assertEquals(firstName, db { it.userDao().getCurrentUserSync() }?.user?.firstName)
    }

    @Test
    fun anExistingUserSignsIn() {
        val mei = server.accounts.users.first { it.phone == "+8613800138000" }
        // The seeded account for this number gets a home address first, so the test can see it
        // copied into the local database after sign-in.
        mei.addresses["home"] = server.accounts.address(mapOf("id" to "home", "first_name" to "Mei", "address1" to "1 Nanjing Road",
            "city" to "Shanghai", "zip" to "200001", "latitude" to 31.23, "longitude" to 121.47))
        open(logIn = true)
        assertEquals(activity.getString(R.string.phone_number_fragment_descrption_sign_in),
            activity.findViewById<TextView>(R.id.phone_number_fragment_description).text.toString())

        enterPhone("13800138000", "+8613800138000")
        enterCode(server.signIn.codeFor("+8613800138000")!!)

        assertSignedIn("Mei")
        // Only the server's address id "home" is stored locally.
        assertEquals(listOf("home"), db { it.addressDao().getAll() }.map { it.id })
        assertTrue(db { it.deliveryTimesDao().all() }.isNotEmpty())
    }

    @Test
    fun aNewUserSignsUpWithAReferralCode() {
        open(logIn = false)
        assertEquals(activity.getString(R.string.phone_number_fragment_descrption_sign_up),
            activity.findViewById<TextView>(R.id.phone_number_fragment_description).text.toString())
        enterPhone("13600136000", "+8613600136000")
        enterCode(server.signIn.codeFor("+8613600136000")!!)

        at(R.id.nameFragment)
        // The sign-up name screen hides the last-name field, so only a first name is typed.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.name_fragment_last_name_input).visibility)
        type(R.id.name_fragment_first_name_input, "Ada")
        click(R.id.name_fragment_next_btn)

        at(R.id.emailFragment)
        type(R.id.email_fragment_input, "ada@example")
        // An address without a dotted domain leaves Finish disabled.
        assertFalse(enabled(R.id.email_fragment_finish_btn))
        type(R.id.email_fragment_input, "ada@example.com")
        click(R.id.email_fragment_finish_btn)

        at(R.id.promoCodeFragment)
        // By the promo screen the new account is already the server's last user.
        assertEquals("Ada", server.accounts.users.last().firstName)
        type(R.id.promo_code_input, "MEI50")
        click(R.id.promo_code_finish_btn)
        at(R.id.successfulReferralCodeRedemptionDialog)
        val done = navHost().childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        idleUntil { done.dialog?.isShowing == true }
        done.requireView().findViewById<Button>(com.brasaria.grapesgo.R.id.successful_redeem_done_btn).performClick()
        assertSignedIn("Ada")
        // The redeemed referral is recorded on the new server user as referredBy 1.
        assertEquals(1, server.accounts.users.last().referredBy)
    }

    @Test
    fun aPromoCodeThatIsNoReferralIsRefusedAndSkipStillFinishes() {
        open(logIn = false)
        enterPhone("13500135000", "+8613500135000")
        enterCode(server.signIn.codeFor("+8613500135000")!!)
        at(R.id.nameFragment)
        type(R.id.name_fragment_first_name_input, "Bo")
        click(R.id.name_fragment_next_btn)
        at(R.id.emailFragment)
        type(R.id.email_fragment_input, "bo@example.com")
        click(R.id.email_fragment_finish_btn)
        at(R.id.promoCodeFragment)

        // This code is refused as a referral and shows the voucher-failed dialog body.
        type(R.id.promo_code_input, "WELCOME10")
        click(R.id.promo_code_finish_btn)
        val texts = errorDialogTexts()
        assertTrue(texts.toString(), texts.contains(activity.getString(com.brasaria.grapesgo.R.string.checkout_voucher_failed_dialog_body)))
        // Skip still completes sign-up after the refused code.
        click(R.id.promo_code_skip_btn)
        assertSignedIn("Bo")
    }

    @Test
    fun aWrongCodeIsRefused() {
        open()
        enterPhone("13800138000", "+8613800138000")
        val right = server.signIn.codeFor("+8613800138000")!!
        // Picks a code that cannot equal the right one.
        enterCode(if (right == "0000") "1111" else "0000")
        val texts = errorDialogTexts()
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.dialog_error_body_code_incorrect)))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anExpiredCodeIsRefusedAndAResentCodeSignsIn() {
        open()
        enterPhone("13800138000", "+8613800138000")
        val old = server.signIn.codeFor("+8613800138000")!!
        // The server clock is moved 11 minutes ahead, so the code already sent counts as expired.
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofMinutes(11))
        enterCode(old)
        val texts = errorDialogTexts()
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.dialog_error_body_phone_code_expired)))

        // Consuming the old code first means the wait below ends only once the resend has produced
        // a code.
        server.signIn.consume("+8613800138000")
        click(R.id.phone_code_fragment_resend_btn)
        idleUntil { server.signIn.codeFor("+8613800138000") != null }
        enterCode(server.signIn.codeFor("+8613800138000")!!)
        assertSignedIn("Mei")
    }

    @Test
    fun aBadlyFormedPhoneNumberIsRefused() {
        open()
        at(R.id.phoneNumberFragment)
        type(R.id.phone_number_fragment_number_input, "abc")
        // Letters do not match the phone pattern, so Next stays disabled.
        assertFalse(enabled(R.id.phone_number_fragment_next_btn))

        // Well formed for the phone pattern, too short for the server: no SMS, then the server's field error.
        type(R.id.phone_number_fragment_number_input, "2345")
        click(R.id.phone_number_fragment_next_btn)
        at(R.id.phoneCodeFragment)
        // The code screen still opens, but shows the SMS-failed text; entering any code then
        // brings the server's phone-number field error.
        idleUntil { shownTexts(activity.window.decorView).contains(activity.getString(R.string.phone_number_fragment_sms_failed)) }
        enterCode("1234")
        val texts = errorDialogTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.dialog_error_title_phone_number),
            activity.getString(R.string.dialog_error_body_phone_number_invalid))))
    }

    @Test
    fun anEmailInUseIsRefused() {
        open(logIn = false)
        enterPhone("13400134000", "+8613400134000")
        enterCode(server.signIn.codeFor("+8613400134000")!!)
        at(R.id.nameFragment)
        type(R.id.name_fragment_first_name_input, "Cy")
        click(R.id.name_fragment_next_btn)
        at(R.id.emailFragment)
        // This email belongs to an account already in the server's seeded data.
        type(R.id.email_fragment_input, "mei.chen@example.com")
        click(R.id.email_fragment_finish_btn)
        val texts = errorDialogTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.dialog_error_title_email),
            activity.getString(R.string.dialog_error_body_field_taken))))
        // After the refusal the flow stays on the email screen.
        assertEquals(R.id.emailFragment, navHost().navController.currentDestination?.id)
    }

    @Test
    fun theDialCodePickerSetsThePrefix() {
        open()
        at(R.id.phoneNumberFragment)
        pickDialCode("United Kingdom")
        assertEquals("+44 \uD83C\uDDEC\uD83C\uDDE7", activity.findViewById<Button>(R.id.phone_number_fragment_phone_prefix).text.toString())
        // A pasted number with the prefix loses it; Next sends the prefix with the number.
        type(R.id.phone_number_fragment_number_input, "+447700900123")
        assertEquals("7700900123", activity.findViewById<EditText>(R.id.phone_number_fragment_number_input).text.toString())
        click(R.id.phone_number_fragment_next_btn)
        at(R.id.phoneCodeFragment)
        // The server gets the digits joined to the picked +44 prefix.
        idleUntil { server.signIn.codeFor("+447700900123") != null }
    }
}
