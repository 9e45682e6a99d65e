/*
 * Drives the checkout screen end to end under Robolectric against the rule's local API server.
 * Most tests sign in, choose in-store mode and fill the basket through the app's own repositories,
 * then start CheckoutActivity and poll with idleUntil until the screen or the database settles.
 * File-level helpers seed state before start (basket, inStore, addCard), read tables back with raw
 * SQL (rows, basketQuantities), and reach the activity's views, nav host and alert dialogs through
 * extension functions. Stock, billing and placed orders are changed and read on rule.server, so a
 * test can turn an unpaid attempt into a paid one between two calls of processOrder.
 */
package com.brasaria.checkout

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import co.lannorix.china.wxapi.WXPayEntryActivity
import com.brasaria.account.component
import com.brasaria.account.logIn
import com.brasaria.checkout.ui.CheckoutItemLayout
import com.brasaria.checkout.ui.checkout.CreditsBreakdownDialogFragment
import com.brasaria.checkout.ui.checkout.PaymentMethodDialogFragment
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.ui.ScanTableViewFlipper
import com.brasaria.grapesgo.ui.dialogs.DefaultAlertDialogFragment
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment
import com.brasaria.home.findAll
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.zxing.Result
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A getter, so each use returns the application of the test now running rather than one captured
 * once.
 */
private val app get() = RuntimeEnvironment.getApplication()


/** Puts [qty] of each product's first variant into the basket, as the add buttons of the shop's product lists do. */
private fun basket(vararg items: Pair<Int, Int>) = runBlocking {
    // Every catalogue page is stored in the product table before anything is added, so that the
    // lookups below find each id. get(id)!! throws if an id was not stored.
    val api = component().lannorixApi()
    var page = api.getProducts(null, null, null, null, null).execute().body()
    while (page != null) {
        component().productDao().insert(*page.products.toTypedArray())
        // A null next_href on the last page ends the loop, and a null body ends it too.
        page = page.meta.next_href?.let { api.paginateCategory(it).execute().body() }
    }
    val shop = component().wineRepository()
    for ((id, qty) in items) {
        // Only the first variant is ever used here; the two-sizes test adds its second variant by
        // hand.
        val variant = shop.get(id)!!.variants().first()
        // Each unit is its own call with quantity 1, so 102 to 3 makes three calls.
        repeat(qty) { shop.addItemToBasket(id, variant, 1, "test") }
    }
}

/** In-store mode at [table] (null: no table scanned yet), as the purchase option and the table scan set it. */
private fun inStore(table: String?) = runBlocking {
    component().userRepository().setAppMode(0)
    // With null, no table number is written, which is the state the table test needs in order to
    // hit the missing-table error.
    table?.let { component().userRepository().setTableNumber(it) }
}

/** Adds a card as the cards screen does; the app keeps it encrypted and selects it. */
private fun addCard() = runBlocking {
    // The brand and last-four values here are what the payment row later shows as "visa ending
    // 4242".
    component().creditCardRepository().saveCreditCard(
        CreditCard("4242", "visa", "4242424242424242", "123", "12", "2030", "Mei", "Chen", "1 Nanjing Road", null,
            "Shanghai", "Shanghai", "200001", "CN", validated = true, setUpIntentClientSecret = null, dateCreated = Date())
    )
}

/**
 * Runs raw SQL on the app's readable database and returns the first two columns of each row as Int
 * pairs. Queries that need only one column select id twice to fit this shape. generateSequence
 * stops at the first failed moveToNext, and use closes the cursor after toList drains it.
 */
private fun rows(sql: String): List<Pair<Int, Int>> = component().database().openHelper.readableDatabase.query(sql).use { c ->
    generateSequence { if (c.moveToNext()) c.getInt(0) to c.getInt(1) else null }.toList()
}

/**
 * Ordered by product id, so comparisons with listOf(101 to ..., 102 to ...) do not depend on
 * insertion order.
 */
private fun basketQuantities() = rows("SELECT product_id, variant_qty FROM line_items ORDER BY product_id")

/**
 * First checks that an explicit intent resolves to CheckoutActivity, meaning the activity is
 * declared in the manifest. setup() then creates, starts, resumes and shows it.
 */
private fun start(): ActivityController<CheckoutActivity> {
    val intent = Intent(app, CheckoutActivity::class.java)
    assertEquals(CheckoutActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
    return Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup()
}

/**
 * Returns an empty list while the recycler is absent instead of failing, so idleUntil can keep
 * polling it.
 */
private fun CheckoutActivity.items() = findViewById<RecyclerView?>(R.id.checkout_recycler)?.findAll<CheckoutItemLayout>().orEmpty()

/**
 * The pay button's enabled state serves as the signal that an order can be placed; several tests
 * wait on it before calling processOrder.
 */
private fun CheckoutActivity.payable() = findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).isEnabled

private fun CheckoutActivity.navHost() = supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment

/**
 * Takes the last child fragment of the nav host as the shown destination, which includes a dialog
 * destination opened over the checkout fragment.
 */
private fun CheckoutActivity.current(): Fragment = navHost().childFragmentManager.fragments.last()

/** A header row's button or text (rows share the checkout_header_row_* child ids). */
private fun CheckoutActivity.row(row: Int, child: Int): TextView = findViewById<View>(row).findViewById(child)

/** The title and body of the latest alert dialog on this screen or its fragments, if any. */
private fun CheckoutActivity.alert(): Pair<String?, String?>? =
    (supportFragmentManager.fragments + navHost().childFragmentManager.fragments)
        .filterIsInstance<DefaultAlertDialogFragment>().lastOrNull()
        ?.arguments?.let { it.getString("title") to it.getString("body") }

/**
 * Both the activity's and the nav host's managers are searched, as in alert(). Dismissing with
 * state loss allowed avoids an exception if state has already been saved.
 */
private fun CheckoutActivity.dismissAlerts() = (supportFragmentManager.fragments + navHost().childFragmentManager.fragments)
    .filterIsInstance<DefaultAlertDialogFragment>().forEach { it.dismissAllowingStateLoss() }

/**
 * Reads only this view's own visibility, not its parents', unlike the isShown checks used
 * elsewhere.
 */
private fun CheckoutActivity.overlayShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** A tall screen, so that the list lays out the basket rows below its header. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CheckoutActivityTest {

    @get:Rule
    val rule = ApiServerRule()
    /**
     * A getter, so each access reaches the server through the rule.
     */
    private val server get() = rule.server

    /**
     * The basket holds 3 of product 102, but the server's stock is cut to 2 before the screen
     * opens. The availability check must both lower the basket and flag both rows as low on stock.
     */
    @Test
    fun basketReviewChecksStockChangesQuantitiesAndRemovesItems() {
        logIn(server)
        inStore("7")
        basket(101 to 1, 102 to 3)
        server.catalogue.product(102)!!.variants.first().stock = 2 // sold meanwhile
        val activity = start().get()

        // The availability check lowers the basket to the stock left and says so.
        idleUntil { activity.alert() != null }
        assertEquals(activity.getString(R.string.basket_updated_dialog_title), activity.alert()?.first)
        // The expected result is 101 unchanged at 1 and 102 lowered from 3 to 2.
        idleUntil { basketQuantities() == listOf(101 to 1, 102 to 2) }
        activity.dismissAlerts()
        idleUntil { activity.items().count { it.findViewById<TextView>(R.id.checkout_item_quantity_low_warning_label).isShown } == 2 }
        // Rows are told apart by name: the one containing "Grand" is product 101 and the other is
        // 102. single() fails unless each group holds exactly one row.
        val (grandVin, second) = activity.items().partition { it.findViewById<TextView>(R.id.checkout_item_name).text.contains("Grand") }
            .let { (a, b) -> a.single() to b.single() }
        // Product 101 shows the warning too, at its own stock of 12, while 102 shows the lowered
        // 2.
        assertEquals("Only 12 left", grandVin.findViewById<TextView>(R.id.checkout_item_quantity_low_warning_label).text.toString())
        assertEquals("Only 2 left", second.findViewById<TextView>(R.id.checkout_item_quantity_low_warning_label).text.toString())

        // The plus button on the 101 row raises its stored quantity from 1 to 2, while 102 stays
        // at 2.
        grandVin.findViewById<View>(R.id.qty_add_btn).performClick()
        idleUntil { basketQuantities() == listOf(101 to 2, 102 to 2) }

        // A swipe reveals the delete button under the row.
        (second.parent as SwipeRevealLayout).apply { open(false) }.findViewById<View>(R.id.checkout_item_layout_delete_btn).performClick()
        // The wait requires both the stored basket and the shown list to reflect the removal.
        idleUntil { basketQuantities() == listOf(101 to 2) && activity.items().size == 1 }
    }

    @Test
    fun twoSizesOfOneWineWithinStockCheckOutAsTheyAre() {
        logIn(server)
        inStore("7")
        // Grand Vin's standard bottle (12 in stock) and its half bottle (6): more standard bottles than half bottles in stock.
        basket(101 to 7)
        // Added directly because basket() only ever picks the first variant.
        runBlocking { component().wineRepository().let { it.addItemToBasket(101, it.get(101)!!.variants()[1], 1, "test") } }
        addCard()
        // Billing is set to paid before ordering, so the attempt should end on the success
        // overlay.
        server.billing.setPaid()
        val activity = start().get()
        idleUntil { activity.items().size == 2 && activity.payable() }
        activity.processOrder()
        // Waits for either outcome, so a failure shows up as a non-null alert rather than a
        // timeout.
        idleUntil { activity.overlayShown(R.id.order_success_overlay) || activity.alert() != null }
        assertNull(activity.alert())
        // Lines are compared by variant id and quantity, so the two sizes must stay separate lines
        // of 7 and 1.
        assertEquals(listOf("101-standard-bottle" to 7, "101-half-bottle" to 1),
            server.shop.orders.single().items.map { it.variant.id to it.quantity })
    }

    @Test
    fun inStoreOrdersNeedATableWhichTheScanSets() {
        logIn(server)
        inStore(null)
        basket(102 to 1)
        addCard()
        val activity = start().get()
        idleUntil { activity.items().size == 1 }
        // The pay button is disabled without a table, yet processOrder is called directly to reach
        // the table check.
        assertFalse(activity.payable())
        activity.processOrder()
        idleUntil { activity.alert() != null }
        assertEquals(activity.getString(R.string.checkout_table_number_error_dialog_title), activity.alert()?.first)
        assertTrue(server.shop.orders.isEmpty())
        activity.dismissAlerts()

        // The header's scan button opens the in-store page, whose scanner reads the table's code.
        activity.row(R.id.checkout_header_row_table_selected, R.id.checkout_header_row_btn).performClick()
        // The scan page is a dialog destination, and its view must exist before the flipper inside
        // it can be found.
        idleUntil { activity.navHost().navController.currentDestination?.id == R.id.deliverySummaryDialog && activity.current().view != null }
        val flipper = activity.current().requireView().findAll<ScanTableViewFlipper>().single()
        // The code text is handed to the flipper as a zxing Result, bypassing the camera. The
        // expected header text afterwards is "Table 12".
        flipper.handleResult(Result("lannorix-cn://table/12", null, null, null))
        // The scanned table takes effect only after confirmation.
        flipper.findViewById<View>(R.id.table_confirmation_btn).performClick()
        idleUntil { activity.row(R.id.checkout_header_row_table_selected, R.id.checkout_header_row_body).text.toString() == "Table 12" }
        idleUntil { activity.payable() }
    }

    @Test
    fun deliveryAsksForAnAddressAndATime() {
        logIn(server)
        inStore("7")
        basket(102 to 1)
        val activity = start().get()
        idleUntil { activity.items().size == 1 && activity.findViewById<View>(R.id.checkout_header_row_table_selected).isShown }

        // The purchase option switches to delivery, whose rows replace the table's.
        activity.findViewById<View>(R.id.purchase_option_delivery).performClick()
        idleUntil { activity.findViewById<View>(R.id.checkout_header_row_delivery_time).isShown }
        assertFalse(activity.findViewById<View>(R.id.checkout_header_row_table_selected).isShown)
        assertFalse(activity.payable())

        // Without an address on file the address row adds one; the time row opens the delivery times.
        activity.row(R.id.checkout_header_row_delivery_address, R.id.checkout_header_row_btn).performClick()
        // nextStartedActivity removes the most recent start it returns, so this check sees only
        // the start caused by the click just before it.
        assertEquals("com.brasaria.account.EditAddressActivity", shadowOf(activity).nextStartedActivity.component?.className)
        activity.row(R.id.checkout_header_row_delivery_time, R.id.checkout_header_row_btn).performClick()
        // The delivery times dialog is added to the activity's own fragment manager and found
        // there by its tag.
        idleUntil { activity.supportFragmentManager.findFragmentByTag(DeliveryTimesDialogFragment.TAG) != null }
    }

    @Test
    fun aCardPaymentStaysUnpaidUntilBillingPays() {
        logIn(server)
        inStore("7")
        basket(102 to 2)
        addCard()
        val activity = start().get()
        idleUntil { activity.payable() }

        // Without WeChat on the device the pay button stops before any order is made.
        activity.findViewById<ImageButton>(R.id.checkout_wechat_pay_btn).performClick()
        // The toast is read right after the click, with no idling, and no order has been created.
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast())
        assertTrue(server.shop.orders.isEmpty())

        // The card goes with the order; the billing stand-in leaves it unpaid.
        activity.processOrder()
        idleUntil { activity.alert() != null }
        assertEquals(activity.getString(R.string.checkout_payment_error_dialog_title), activity.alert()?.first)
        assertFalse(activity.overlayShown(R.id.order_success_overlay))
        // The failed payment leaves 102 at 2 in the basket. The server keeps the order it
        // received, with paidAt still null.
        assertEquals(listOf(102 to 2), basketQuantities())
        assertNull(server.shop.orders.single().paidAt)
        activity.dismissAlerts()

        server.billing.setPaid()
        activity.processOrder()
        idleUntil { activity.overlayShown(R.id.order_success_overlay) && basketQuantities().isEmpty() }
        // last() is used because the first, unpaid order is still on the server.
        val placed = server.shop.orders.last()
        assertEquals("card", placed.paymentType)
        // The placed order is also stored locally under the server's id, so the wait polls for
        // that row.
        idleUntil { rows("SELECT id, id FROM orders WHERE id = ${placed.id}").isNotEmpty() }
        activity.findViewById<Button>(R.id.order_success_action_button).performClick()
        // After payment, the success button starts the order details screen.
        assertEquals("com.brasaria.orders.OrderDetailsActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theWeChatPayResultComesBackToTheWaitingCheckout() {
        logIn(server)
        inStore("7")
        basket(102 to 1)
        runBlocking {
            // Selects the local payment method of type wechat. single() requires exactly one such
            // row, and first is its id.
            component().creditCardRepository().setSelectedPaymentMethod(rows("SELECT id, id FROM payment_methods WHERE type = 'wechat'").single().first)
        }
        val controller = start()
        val activity = controller.get()
        idleUntil { activity.payable() }
        // WeChat answers only once the app has handed the payment over, when processOrder ends.
        val ordering = activity.processOrder()
        idleUntil { ordering.isCompleted }
        val order = server.shop.orders.single()
        assertEquals("wechat", order.paymentType)

        // WeChat answers WXPayEntryActivity, which hands the result on with the pay-result action.
        fun weChatAnswers(code: Int) {
            // Each answer builds a fresh entry activity, as WeChat would start it.
            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
            entry.onResp(PayResp().apply { errCode = code })
            assertTrue(entry.isFinishing)
            val result = shadowOf(entry).nextStartedActivity
            assertEquals(CheckoutActivity::class.java.name, result.resolveActivity(app.packageManager).className)
            // newIntent hands the result to the existing checkout activity instead of creating
            // another, so the checkout holding the order is the one that receives it.
            controller.newIntent(result)
        }

        // ERR_COMM reports a failed payment, so the error alert appears and no success overlay.
        weChatAnswers(BaseResp.ErrCode.ERR_COMM)
        idleUntil { activity.alert() != null }
        assertEquals(activity.getString(R.string.checkout_wechat_pay_error_dialog_title), activity.alert()?.first)
        assertFalse(activity.overlayShown(R.id.order_success_overlay))

        // The order is marked paid on the server before the success answer, so the answer is
        // matched by a paid order.
        server.billing.pay(order.id)
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        idleUntil { activity.overlayShown(R.id.order_success_overlay) && basketQuantities().isEmpty() }

        // The success button opens the orders screen on the in-store tab.
        activity.findViewById<Button>(R.id.order_success_action_button).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.orders.OrderDetailsActivity", next.component?.className)
        // getIntExtra returns -1 if the extra is missing, so the check fails unless tab position 2
        // was passed under the key from resources.
        assertEquals(2, next.getIntExtra(activity.getString(R.string.key_orders_tab_position), -1))
    }

    @Test
    fun aVoucherIsRefusedWithItsReasonOrStoredAndRemoved() {
        logIn(server)
        inStore("7")
        basket(101 to 1)
        val activity = start().get()
        idleUntil { activity.items().size == 1 }

        // Opens the voucher destination from the header, waits for its input, then types and
        // submits the code. The caller waits for the outcome.
        fun submit(code: String) {
            activity.row(R.id.checkout_header_row_voucher_code, R.id.checkout_header_row_btn).performClick()
            idleUntil { activity.current().view?.findViewById<EditText>(R.id.checkout_voucher_input) != null }
            val view = activity.current().requireView()
            view.findViewById<EditText>(R.id.checkout_voucher_input).setText(code)
            view.findViewById<Button>(R.id.checkout_voucher_submit_btn).performClick()
        }

        // Each refused code raises an alert whose body is the expected reason. Back then returns
        // to the checkout list before the next code is tried.
        for ((code, reason) in listOf("SUMMER2020" to R.string.checkout_voucher_error_expired_body,
                "MEI50" to R.string.checkout_voucher_error_own_referral_body)) {
            submit(code)
            idleUntil { activity.alert() != null }
            assertEquals(activity.getString(reason), activity.alert()?.second)
            activity.dismissAlerts()
            activity.onBackPressed()
            idleUntil { activity.items().isNotEmpty() }
        }
        // Neither refused code was written to the local voucher_code table.
        assertTrue(rows("SELECT id, id FROM voucher_code").isEmpty())

        // The code is entered in lower case, and the row body is expected to show it in upper
        // case.
        submit("welcome10")
        idleUntil { activity.items().isNotEmpty() }
        val body = { activity.row(R.id.checkout_header_row_voucher_code, R.id.checkout_header_row_body).text.toString() }
        idleUntil { body() == "WELCOME10" }
        assertEquals("Remove", activity.row(R.id.checkout_header_row_voucher_code, R.id.checkout_header_row_btn).text.toString())
        // The discount group is expected to appear with a non-empty amount once the voucher
        // applies.
        idleUntil { activity.findViewById<View>(R.id.discount_group).visibility == View.VISIBLE && activity.findViewById<TextView>(R.id.checkout_discount).text.isNotEmpty() }

        activity.row(R.id.checkout_header_row_voucher_code, R.id.checkout_header_row_btn).performClick()
        // Removing the voucher puts the row body back to "None".
        idleUntil { body() == "None" }
    }

    @Test
    fun theCreditsUsedOnTheOrderAreBrokenDown() {
        logIn(server)
        inStore("7")
        basket(101 to 1)
        val activity = start().get()
        // Mei has 30 in account credits and 50 from the friend she referred.
        idleUntil { activity.findViewById<View>(R.id.credit_group).visibility == View.VISIBLE }
        // The credit total is 30 plus 50, formatted in yuan with two decimals as ¥80.00.
        assertEquals("¥80.00", activity.findViewById<TextView>(R.id.checkout_credit).text.toString())
        activity.findViewById<Button>(R.id.checkout_credit_details_btn).performClick()
        // The breakdown sheet is a nav destination, so current() finds it and the wait includes
        // its view being created.
        idleUntil { activity.current() is CreditsBreakdownDialogFragment && activity.current().view != null }
        val sheet = activity.current().requireView()
        // The total is polled until filled, after which both parts are asserted directly.
        idleUntil { sheet.findViewById<TextView>(R.id.credits_breakdown_total_credits).text.toString() == "¥80.00" }
        assertEquals("¥30.00", sheet.findViewById<TextView>(R.id.credits_breakdown_account_credits).text.toString())
        assertEquals("¥50.00", sheet.findViewById<TextView>(R.id.credits_breakdown_referral_credits).text.toString())
        assertTrue(sheet.findViewById<View>(R.id.credits_breakdown_referral_credits_helper).isShown)
        sheet.findViewById<Button>(R.id.credits_breakdown_dismiss_btn).performClick()
        // The dismiss button must pop the sheet off the nav host.
        idleUntil { activity.current() !is CreditsBreakdownDialogFragment }
    }

    @Test
    fun thePaymentMethodSheetListsAndSelectsMethods() {
        logIn(server)
        inStore("7")
        addCard()
        basket(102 to 1)
        val activity = start().get()
        val body = { activity.row(R.id.checkout_header_row_payment_method, R.id.checkout_header_row_body).text.toString() }
        idleUntil { body() == "visa ending 4242" }

        activity.row(R.id.checkout_header_row_payment_method, R.id.checkout_header_row_btn).performClick()
        val sheet = { activity.supportFragmentManager.findFragmentByTag(PaymentMethodDialogFragment.TAG) }
        // The sheet is looked up on every poll because it may not be added yet. Two laid-out
        // children mean both methods are listed.
        idleUntil { (sheet()?.view?.findViewById<RecyclerView>(R.id.payment_method_dialog_credit_card_recycler)?.childCount ?: 0) == 2 }
        val list = sheet()!!.requireView().findViewById<RecyclerView>(R.id.payment_method_dialog_credit_card_recycler)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.payment_service_card_logo).isShown }.performClick()
        idleUntil { body() == "WeChat Pay" }
    }

    @Test
    fun aFriendsReferralCodeShowsTheRedemptionAndReturnsToCheckout() {
        logIn(server, "+8613900139000") // Lei, whom Mei referred, has no order yet
        inStore("7")
        basket(102 to 1)
        val activity = start().get()
        idleUntil { activity.items().size == 1 }
        activity.row(R.id.checkout_header_row_voucher_code, R.id.checkout_header_row_btn).performClick()
        idleUntil { activity.current().view?.findViewById<EditText>(R.id.checkout_voucher_input) != null }
        activity.current().requireView().findViewById<EditText>(R.id.checkout_voucher_input).setText("MEI50")
        activity.current().requireView().findViewById<Button>(R.id.checkout_voucher_submit_btn).performClick()
        val nav = activity.navHost().navController
        idleUntil { nav.currentDestination?.id == R.id.successfulReferralCodeRedemptionDialog && activity.current().view != null }
        activity.current().requireView().findViewById<View>(com.brasaria.grapesgo.R.id.successful_redeem_done_btn).performClick()
        idleUntil { nav.currentDestination?.id == R.id.checkoutFragment }
    }

    @Test
    fun aVoucherBelowItsMinimumSpendIsRefusedByTheOrder() {
        logIn(server)
        inStore("7")
        basket(103 to 1)
        addCard()
        runBlocking { component().basketRepository().validateVoucherCode("SAVE30", true) }
        val activity = start().get()
        // The voucher row's footer being shown marks that the stored voucher was loaded into the
        // screen.
        idleUntil { activity.payable() && activity.row(R.id.checkout_header_row_voucher_code, R.id.checkout_header_row_footer).isShown }
        activity.processOrder()
        idleUntil { activity.alert() != null }
        assertEquals(activity.getString(R.string.checkout_voucher_error_min_spend_not_met_body), activity.alert()?.second)
        assertTrue(server.shop.orders.isEmpty())
    }

    @Test
    fun aSignedOutUserIsOfferedSignUpInsteadOfPayment() {
        basket(102 to 1)
        val activity = start().get()
        idleUntil { activity.findViewById<View>(R.id.checkout_fragment_checkoutNowBtn_layout).isShown }
        assertFalse(activity.findViewById<View>(R.id.checkout_payment_bottom_sheet).isShown)
        activity.findViewById<Button>(R.id.checkout_now_btn).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.auth.AuthActivity", next.component?.className)
        // A missing extra would read as true here, so the check passes only if sign-up mode
        // (false) was passed.
        assertFalse(next.getBooleanExtra("is_log_in", true))
    }
}
