/*
 * Starts HomeActivity against the rule's server and works the widgets and dialogs it hosts: the
 * next-delivery widget, the delivery summary with its address and on-demand time pickers, the
 * in-store table number, the time picker's errors, the variant sheet with the basket, and the
 * filters dialog. Each test signs in or out first. State is set either on the server's objects or
 * directly in the database through db. Waits use idleUntil, and shown waits until the current
 * fragment has the requested type and a created view.
 */
package com.brasaria.grapesgo.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import apiserver.Line
import apiserver.Order
import apiserver.Slot
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.GrapesDatabase
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.ui.dialogs.DeliveryAddressDialogFragment
import com.brasaria.grapesgo.ui.dialogs.DeliveryTimesDialogFragment
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import com.brasaria.grapesgo.ui.views.DeliveryOnDemandTimesPicker
import com.brasaria.home.HomeActivity
import com.brasaria.home.currentFragment
import com.brasaria.account.logIn
import com.brasaria.home.logOut
import com.brasaria.home.startHome
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared widgets and dialogs as HomeActivity hosts them. */
@RunWith(RobolectricTestRunner::class)
class HomeHostedWidgetsTest {

    @get:Rule
    val rule = ApiServerRule()

    /**
     * The block runs with the database as its receiver on Dispatchers.IO, and runBlocking holds
     * the test until it returns.
     */
    private fun <T> db(block: suspend GrapesDatabase.() -> T): T =
        runBlocking(Dispatchers.IO) { BrasaRiaApp.appComponent.database().block() }

    /**
     * reified lets the as? check test the real type at runtime. The fragment is returned only
     * after its view exists, so requireView() is safe to call on it.
     */
    private inline fun <reified T : Fragment> HomeActivity.shown(): T {
        idleUntil { (currentFragment() as? T)?.view != null }
        return currentFragment() as T
    }

    @Test
    fun nextDeliveryWidgetOpensTheOrdersAndMarksTheOrderSeen() {
        logIn(rule.server)
        val server = rule.server
        // The non-null assertion fails the test if the catalogue has no product 102.
        val wine = server.catalogue.product(102)!!
        // The order is placed 10 minutes before the server's clock. Its slot runs from 30 to 90
        // minutes after placing, so the window starts 20 minutes from now and the order is still
        // to come.
        val placed = server.now().minus(Duration.ofMinutes(10))
        val order = Order(7, 1, "on_demand", listOf(Line(wine, wine.variants.first(), 1)), 238.0, 0.0, 0.0, 0.0, 238.0,
            placed, Slot("s7", "today", placed.plus(Duration.ofMinutes(30)), placed.plus(Duration.ofMinutes(90)), 15.0, 300.0),
            null, null, null, "card").also { it.server = server; it.paidAt = placed }
        // The order is added before Home starts, so Home's first load sees it.
        server.shop.orders += order

        val activity = startHome()
        val widget = activity.findViewById<View>(R.id.next_delivery_widget)
        idleUntil { widget.visibility == View.VISIBLE }
        widget.performClick()
        assertEquals("com.brasaria.orders.OrderDetailsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // seen is set on the server's order only once the app reports it. The wait proves that
        // opening the order sent that report.
        idleUntil { order.seen }
    }

    @Test
    fun deliverySummaryPicksTheAddressThenAnOnDemandTime() {
        logOut()
        // The two addresses differ only in id and street.
        fun address(id: String, street: String) = Address(id = id, name = "Mei", phone = "13800138000",
            address1 = street, city = "Shanghai", country = "CN", latitude = 31.23, longitude = 121.47)
        db {
            addressDao().createOrUpdate(arrayOf(address("a", "1 Nanjing Road"), address("b", "8 Century Avenue")))
            // "a" starts out selected, so picking the "b" row shows a real change.
            addressDao().setSelectedDeliveryAddress("a")
        }
        val activity = startHome()
        activity.findViewById<View>(R.id.purchase_option_delivery).performClick()

        // Change address (its word in the text buttons' colour) opens the picker; tapping a row makes it the delivery address.
        val change = activity.shown<DeliverySummaryDialogFragment>().requireView()
            .findViewById<TextView>(R.id.delivery_summary_change_address_btn)
        assertEquals(activity.getColor(R.color.colorPrimary), change.currentTextColor)
        change.performClick()
        val list = activity.shown<DeliveryAddressDialogFragment>().requireView()
            .findViewById<RecyclerView>(R.id.home_dialog_address_recycler)
        // The helper looks only at bound children and matches a row by the start of its address
        // text.
        fun row(street: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.address_adapter_address).text.startsWith(street) }
        idleUntil { row("8 Century Avenue") != null }
        row("8 Century Avenue")!!.performClick()
        // The picker writes its choice to the database, which is polled until the delivery address
        // id is "b".
        idleUntil { db { addressDao().getDeliveryAddress() }?.id == "b" }

        // The times picker offers the address's on-demand slots; the confirmed one becomes the selected time.
        activity.onChangeDeliveryTime()
        val times = activity.shown<DeliveryTimesDialogFragment>()
        idleUntil { times.view?.findViewById<DeliveryOnDemandTimesPicker>(R.id.on_demand_delivery_wheel_picker) != null }
        val wheel = times.requireView().findViewById<DeliveryOnDemandTimesPicker>(R.id.on_demand_delivery_wheel_picker)
        // The wheel is set to its last slot, and the time is read before confirming so it can be
        // compared with what is stored.
        wheel.value = wheel.maxValue
        val chosen = wheel.getSelectedTime()!!
        times.requireView().findViewById<View>(R.id.delivery_times_on_demand_confirm_button).performClick()
        // The confirmed slot is stored under its own row id, separate from the fetched times.
        idleUntil { db { deliveryTimesDao().all() }.any { it.id == DeliveryTime.ROW_ID_USER_SELECTED_TIME } }
        assertEquals(chosen.time, db { deliveryTimesDao().all() }.single { it.id == DeliveryTime.ROW_ID_USER_SELECTED_TIME }.time)
    }

    @Test
    fun inStoreTableNumberIsKeptAndClosesTheSummary() {
        logOut()
        val activity = startHome()
        activity.findViewById<View>(R.id.purchase_option_in_store).performClick()
        val summary = activity.shown<DeliverySummaryDialogFragment>().requireView()
        summary.findViewById<View>(R.id.scan_table_help_btn).performClick()
        summary.findViewById<EditText>(R.id.table_number_input_1).setText("4")
        summary.findViewById<EditText>(R.id.table_number_input_2).setText("7")
        summary.findViewById<View>(R.id.table_confirmation_btn).performClick()
        // The two inputs are joined in order, so "4" and "7" give "47", stored together with mode
        // 0.
        idleUntil { db { userDao().getAppMode() }?.let { it.mode == 0 && it.tableNumber == "47" } == true }
        idleUntil { activity.currentFragment() !is DeliverySummaryDialogFragment }
    }

    @Test
    fun timesPickerSaysWhenThereIsNoAddressOrItIsUndeliverable() {
        logOut()
        val activity = startHome()
        activity.onChangeDeliveryTime()
        var times = activity.shown<DeliveryTimesDialogFragment>()
        // Without a selected address, the picker shows the address-not-set error.
        idleUntil { times.requireView().findViewById<View>(R.id.error_layout_address_not_set).visibility == View.VISIBLE }
        times.dismiss()

        db {
            addressDao().createOrUpdate(arrayOf(Address(id = "far", name = "Mei", phone = "13800138000",
                address1 = "1 Far Road", deliveryDays = -1)))
            addressDao().setSelectedDeliveryAddress("far")
        }
        // Waiting for the old dialog to leave keeps shown() from returning the dismissed instance.
        idleUntil { activity.currentFragment() !is DeliveryTimesDialogFragment }
        activity.onChangeDeliveryTime()
        times = activity.shown()
        idleUntil { times.requireView().findViewById<View>(R.id.error_layout_address_undeliverable).visibility == View.VISIBLE }
        // With the error showing, the loading view is hidden.
        assertEquals(View.GONE, times.requireView().findViewById<View>(R.id.delivery_times_loading_view).visibility)
    }

    @Test
    fun addProductSheetPutsTheChosenVariantInTheBasketWhoseWidgetOpensCheckout() {
        logOut()
        val activity = startHome()
        // The sheet reads the wine that the shop feed stored, as opened from the feed's card.
        idleUntil { db { BrasaRiaApp.appComponent.productDao().getWithLineItems(101) } != null }
        activity.onOpenProductVariantSheet(101)
        val sheet = activity.shown<AddProductBottomSheetFragment>().requireView()
        idleUntil { sheet.findViewById<TextView>(R.id.add_product_name).text.toString() == "Lamorel Grand Vin 2016" }

        sheet.findViewById<View>(R.id.add_product_bottle_option_1).performClick()
        sheet.findViewById<View>(R.id.add_product_to_basket_btn).performClick()
        idleUntil { activity.findViewById<View>(R.id.basket_widget).visibility == View.VISIBLE }
        val items = db { BrasaRiaApp.appComponent.productDao().getWithLineItems(101)!!.lineItems }
        // The first bottle option gives one line item: variant "half-bottle" with quantity 1.
        assertEquals(listOf("half-bottle" to 1), items.map { it.variant.slug to it.variantQty })

        // The basket widget then opens the checkout.
        activity.findViewById<View>(R.id.basket_widget).performClick()
        assertEquals("com.brasaria.checkout.CheckoutActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun filtersDialogAppliesTheChosenSortAndColour() {
        logOut()
        val activity = startHome()
        activity.findViewById<View>(R.id.shop_fragment_filters_btn).performClick()
        val dialog = activity.shown<FiltersDialogFragment>()
        dialog.requireView().findViewById<View>(R.id.sort_option_price_high_to_low).performClick()
        dialog.requireView().findViewById<View>(R.id.filters_dialog_red_btn).performClick()
        dialog.requireView().findViewById<View>(R.id.filters_dialog_done_btn).performClick()
        // The dialog is no longer added once done has been pressed. Only then are the filter
        // params read.
        idleUntil { !dialog.isAdded }

        // The params are read from the PagedViewModel scoped to the activity.
        val params = ViewModelProvider(activity).get(PagedViewModel::class.java).filterParams.value!!
        assertEquals("price_high_low", params.sortBy)
        // Choosing red adds exactly one included category, whose id() is "red-wine".
        assertEquals(listOf("red-wine"), params.includeCategories.map { it.id() })
    }
}
