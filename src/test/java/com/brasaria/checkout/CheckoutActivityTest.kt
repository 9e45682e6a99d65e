package com.brasaria.checkout

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import apiserver.ApiServerRule
import co.lannorix.china.wxapi.WXPayEntryActivity
import com.brasaria.checkout.ui.CheckoutItemLayout
import com.brasaria.checkout.ui.checkout.CreditsBreakdownDialogFragment
import com.brasaria.checkout.ui.checkout.LaunchDateDialogFragment
import com.brasaria.checkout.ui.checkout.PaymentMethodDialogFragment
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.params.SignUpParams
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import com.brasaria.grapesgo.AppProcessRule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

private val app get() = RuntimeEnvironment.getApplication()
/** The app's own component; reading it creates the (lazily started) Application first. */
private val component get() = app.let { BrasaRiaApp.appComponent }

/** Signs Mei (user 1, 30 credits) in through the app's own sign-up request, as the auth screens do. */
private fun logIn(server: ApiServer, phone: String = "+8613800138000") = runBlocking {
    val users = component.userRepository()
    val pid = users.requestAuthSms(SignUpParams(phone)).phone_number_code_pid
    users.signUp(SignUpParams(phone, pid, server.signIn.codeFor(phone)))
    idleUntil { UserRepository.isUserLoggedIn() }
}

/** Puts [qty] of the first variant of each product into the basket, as the product screens' add buttons do. */
private fun basket(vararg items: Pair<Int, Int>) = runBlocking {
    val shop = component.wineRepository()
    for ((id, qty) in items) {
        shop.fetchProductDetail(id)
        val variant = shop.get(id)!!.variants().first()
        shop.addItemToBasket(id, variant, qty, "test")
        if (qty > 1) shop.addItemToBasket(id, variant, qty - 1, "test")
    }
}

/** In-store mode at [table] (null: no table scanned yet), as the purchase option and the table scan set it. */
private fun inStore(table: String?) = runBlocking {
    component.userRepository().setAppMode(0)
    table?.let { component.userRepository().setTableNumber(it) }
}

private fun selectCard() = runBlocking {
    component.creditCardRepository().saveCreditCard(
        CreditCard("4242", "visa", "4242424242424242", "123", "12", "2030", "Mei", "Chen", "1 Nanjing Road", null,
            "Shanghai", "Shanghai", "200001", "CN", validated = true, setUpIntentClientSecret = null, dateCreated = Date())
    )
}

/** Picks WeChat Pay, the method the app adds at its start, as the payment method sheet does. */
private fun selectWeChatPay() = runBlocking {
    idleUntil { rows("SELECT id, id FROM payment_methods WHERE type = 'wechat'").isNotEmpty() }
    component.creditCardRepository().setSelectedPaymentMethod(rows("SELECT id, id FROM payment_methods WHERE type = 'wechat'").single().first)
}

private fun start(): ActivityController<CheckoutActivity> {
    val intent = Intent(app, CheckoutActivity::class.java)
    assertEquals(CheckoutActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
    return Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup()
}

private fun CheckoutActivity.items() = findViewById<RecyclerView>(R.id.checkout_recycler).let { r ->
    (0 until r.childCount).mapNotNull { r.getChildAt(it).findViewById<CheckoutItemLayout>(R.id.checkout_item_layout) }
}

private fun CheckoutActivity.payable() = findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).isEnabled

private fun CheckoutActivity.current(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment).childFragmentManager.fragments.last()

/** The title and body of the alert dialog shown on this screen, if any. */
private fun CheckoutActivity.alert(): Pair<String?, String?>? =
    (supportFragmentManager.fragments + supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments.flatMap { f -> f.childFragmentManager.fragments + f } })
        .filterIsInstance<DefaultAlertDialogFragment>().lastOrNull()
        ?.arguments?.let { it.getString("title") to it.getString("body") }

private fun CheckoutActivity.overlayShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

private fun rows(sql: String): List<Pair<Int, Int>> = component.database().openHelper.readableDatabase.query(sql).use { c ->
    generateSequence { if (c.moveToNext()) c.getInt(0) to c.getInt(1) else null }.toList()
}

private fun basketQuantities() = rows("SELECT product_id, qty FROM basket_items ORDER BY product_id")

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckoutActivityTest {

    @get:Rule(order = 0)
    val process = AppProcessRule()

    @get:Rule(order = 1)
    val rule = ApiServerRule()
    private val server get() = rule.server

    @Test
    fun basketReviewChangesQuantitiesRemovesItemsAndShowsStock() {
        logIn(server)
        inStore("7")
        basket(101 to 1, 111 to 1)
        val activity = start().get()
        idleUntil { activity.items().size == 2 && activity.findViewById<View>(R.id.order_total_group).visibility == View.VISIBLE }
        idleUntil { activity.items().any { it.findViewById<TextView>(R.id.checkout_item_quantity_low_warning_label).isShown } }

        val (grandVin, soldOut) = activity.items().partition { it.findViewById<TextView>(R.id.checkout_item_name).text.startsWith("Lamorel") }
        // 12 standard bottles left warns; the sparkling shiraz has none and shows as sold out.
        assertEquals("Only 12 left", grandVin.single().findViewById<TextView>(R.id.checkout_item_quantity_low_warning_label).text.toString())
        assertEquals("Sold out", soldOut.single().findViewById<TextView>(R.id.checkout_item_sold_out_label).text.toString())
        assertFalse(soldOut.single().findViewById<View>(R.id.checkout_item_qty_widget).isShown)

        grandVin.single().findViewById<Button>(R.id.qty_add_btn).performClick()
        idleUntil { basketQuantities().contains(101 to 2) }

        val row = activity.findViewById<RecyclerView>(R.id.checkout_recycler).let { r ->
            (0 until r.childCount).map { r.getChildAt(it) }.first { it.findViewById<View>(R.id.checkout_item_layout) == soldOut.single() }
        }
        row.findViewById<TextView>(R.id.checkout_item_layout_delete_btn).performClick()
        idleUntil { basketQuantities() == listOf(101 to 2) && activity.items().size == 1 }
    }

    @Test
    fun inStoreOrdersNeedAScannedTable() {
        logIn(server)
        inStore(null)
        basket(102 to 1)
        selectCard()
        val activity = start().get()
        idleUntil { activity.items().size == 1 }
        assertFalse(activity.payable())
        activity.processOrder()
        idleUntil { activity.alert() != null }
        assertEquals("No table selected" to "Please scan the code on your table first.", activity.alert())
        assertTrue(server.shop.orders.isEmpty())

        // The header's scan button opens the delivery summary on its first (in-store) page.
        activity.findViewById<View>(R.id.checkout_header_row_table_selected).findViewById<Button>(R.id.checkout_header_row_btn).performClick()
        idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment).navController.currentDestination?.id == R.id.deliverySummaryDialog }
    }

    @Test
    fun deliveryOptionsOpenTheDeliveryTimesSheet() {
        logIn(server)
        runBlocking { component.userRepository().setAppMode(1) }
        basket(102 to 1)
        val activity = start().get()
        idleUntil { activity.items().size == 1 }
        assertTrue(activity.findViewById<View>(R.id.checkout_header_row_delivery_time).isShown)
        activity.findViewById<Button>(R.id.checkout_delivery_options_btn).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(DeliveryTimesDialogFragment.TAG) != null }
    }

    @Test
    fun cardPaymentStaysUnpaidUntilBillingPays() {
        logIn(server)
        inStore("7")
        basket(102 to 2)
        selectCard()
        val activity = start().get()
        idleUntil { activity.payable() }

        // Without WeChat on the device the pay button stops before any order is made.
        activity.findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).performClick()
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast())

        activity.processOrder()
        idleUntil { activity.alert() != null }
        assertEquals("Payment failed" to "Your payment was not completed and the order was not placed.", activity.alert())
        assertFalse(activity.overlayShown(R.id.order_success_overlay))
        assertEquals(listOf(102 to 2), basketQuantities())
        assertNull(server.shop.orders.single().paidAt)

        server.billing.setPaid()
        activity.processOrder()
        idleUntil { activity.overlayShown(R.id.order_success_overlay) }
        idleUntil { basketQuantities().isEmpty() }
        val placed = server.shop.orders.last()
        assertEquals("card", placed.paymentType)
        idleUntil { rows("SELECT id, id FROM orders WHERE id = ${placed.id}").isNotEmpty() }

        // The success button opens the orders screen on the in-store tab.
        activity.findViewById<Button>(R.id.order_success_action_button).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.orders.OrderDetailsActivity", next.component?.className)
        assertEquals(2, next.getIntExtra(activity.getString(R.string.key_orders_tab_position), -1))
    }

    @Test
    fun weChatPayResultComesBackToTheWaitingCheckout() {
        logIn(server)
        inStore("7")
        basket(102 to 1)
        selectWeChatPay()
        val controller = start()
        val activity = controller.get()
        idleUntil { activity.payable() }
        activity.processOrder()
        idleUntil { server.shop.orders.isNotEmpty() }
        val order = server.shop.orders.single()
        assertEquals("wechat", order.paymentType)

        // WeChat answers WXPayEntryActivity, which hands the result on with the pay-result action.
        fun weChatAnswers(code: Int) {
            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            entry.onResp(PayResp().apply { errCode = code })
            assertTrue(entry.isFinishing)
            val result = shadowOf(entry).nextStartedActivity
            assertEquals(CheckoutActivity::class.java.name, result.resolveActivity(app.packageManager).className)
            assertTrue(result.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 && result.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
            controller.newIntent(result)
        }

        weChatAnswers(BaseResp.ErrCode.ERR_COMM)
        idleUntil { activity.alert() != null }
        assertEquals("WeChat Pay failed", activity.alert()?.first)
        assertFalse(activity.overlayShown(R.id.order_success_overlay))

        server.billing.pay(order.id)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        idleUntil { activity.overlayShown(R.id.order_success_overlay) && basketQuantities().isEmpty() }
    }

    @Test
    fun voucherCodesAreStoredOrRefusedWithTheReason() {
        logIn(server)
        inStore("7")
        basket(101 to 1)
        val activity = start().get()
        idleUntil { activity.items().size == 1 }
        val voucherRow = activity.findViewById<View>(R.id.checkout_header_row_voucher_code)

        fun submit(code: String) {
            voucherRow.findViewById<Button>(R.id.checkout_header_row_btn).performClick()
            idleUntil { activity.current().view?.findViewById<EditText>(R.id.checkout_voucher_input) != null }
            val view = activity.current().requireView()
            view.findViewById<EditText>(R.id.checkout_voucher_input).setText(code)
            view.findViewById<Button>(R.id.checkout_voucher_submit_btn).performClick()
        }

        submit("SUMMER2020")
        idleUntil { activity.alert() != null }
        assertEquals("This code has expired.", activity.alert()?.second)
        (activity.current().childFragmentManager.fragments + activity.current().parentFragmentManager.fragments)
            .filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        activity.onBackPressed()
        idleUntil { activity.items().isNotEmpty() }

        submit("welcome10")
        idleUntil { activity.items().isNotEmpty() }
        idleUntil { voucherRow.findViewById<TextView>(R.id.checkout_header_row_body).text.toString() == "WELCOME10" }
        assertEquals("Remove", voucherRow.findViewById<Button>(R.id.checkout_header_row_btn).text.toString())
        idleUntil { activity.findViewById<TextView>(R.id.checkout_discount).text.isNotEmpty() && activity.findViewById<View>(R.id.discount_group).visibility == View.VISIBLE }

        voucherRow.findViewById<Button>(R.id.checkout_header_row_btn).performClick()
        idleUntil { voucherRow.findViewById<TextView>(R.id.checkout_header_row_body).text.toString() == "None" }
    }

    @Test
    fun creditsUsedOnTheOrderAreBrokenDown() {
        logIn(server)
        inStore("7")
        basket(101 to 1)
        val activity = start().get()
        idleUntil { activity.findViewById<View>(R.id.credit_group).visibility == View.VISIBLE }
        activity.findViewById<Button>(R.id.checkout_credit_details_btn).performClick()
        idleUntil { activity.current() is CreditsBreakdownDialogFragment && activity.current().view != null }
        val sheet = activity.current().requireView()
        assertTrue(sheet.findViewById<TextView>(R.id.credits_breakdown_total_credits).text.contains("30"))
        sheet.findViewById<Button>(R.id.credits_breakdown_dismiss_btn).performClick()
        idleUntil { activity.current() !is CreditsBreakdownDialogFragment }
    }

    @Test
    fun paymentMethodSheetListsAndSelectsMethods() {
        logIn(server)
        inStore("7")
        selectCard()
        basket(102 to 1)
        val activity = start().get()
        val paymentRow = activity.findViewById<View>(R.id.checkout_header_row_payment_method)
        idleUntil { paymentRow.findViewById<TextView>(R.id.checkout_header_row_body).text.toString() == "visa ending 4242" }

        paymentRow.findViewById<Button>(R.id.checkout_header_row_btn).performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag(PaymentMethodDialogFragment.TAG) as PaymentMethodDialogFragment? }
        idleUntil { (sheet()?.view?.findViewById<RecyclerView>(R.id.payment_method_dialog_credit_card_recycler)?.childCount ?: 0) == 2 }
        val rows = sheet()!!.requireView().findViewById<RecyclerView>(R.id.payment_method_dialog_credit_card_recycler)
        val weChat = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<View>(R.id.payment_service_card_logo).isShown }
        weChat.performClick()
        idleUntil { paymentRow.findViewById<TextView>(R.id.checkout_header_row_body).text.toString() == "WeChat Pay" }
    }

    @Test
    fun launchDateDialogShowsTheDateAndCloses() {
        logIn(server)
        val activity = start().get()
        LaunchDateDialogFragment.newInstance("Mon 1 Jun").show(activity.supportFragmentManager, LaunchDateDialogFragment.TAG)
        idleUntil { activity.supportFragmentManager.findFragmentByTag(LaunchDateDialogFragment.TAG)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(LaunchDateDialogFragment.TAG)!!.requireView()
        assertEquals("We open on Mon 1 Jun", dialog.findViewById<TextView>(R.id.launch_banner_dialog_title).text.toString())
        dialog.findViewById<Button>(R.id.launch_banner_go_btn).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(LaunchDateDialogFragment.TAG) == null }
    }
}
