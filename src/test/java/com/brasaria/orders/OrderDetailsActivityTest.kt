/*
 * Tests the order list and tracking screens, started from their deep links against the fake
 * server. A signed-in account is set up before each test, and then paid orders are seeded with
 * order(). It builds an Order of product 102 and appends it to the server's shop orders, timed
 * against the server clock, so minutesAgo decides which tab the order lands on and its status.
 * page looks two fragment levels below the activity for the OrdersFragment of a given tab type,
 * and cards reads the order cards laid out in that fragment's recycler. Tracking tests destroy
 * their activity controller when they finish.
 */
package com.brasaria.orders

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import apiserver.ApiServerRule
import apiserver.Line
import apiserver.Order
import apiserver.Slot
import com.brasaria.account.R
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.orders.ui.orderdetails.OrderCardView
import com.brasaria.orders.ui.orderdetails.OrdersFragment
import java.time.Duration
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderDetailsActivityTest {

    @get:Rule
    val rule = ApiServerRule()
    /**
     * Both getters read the rule again on every access rather than keeping a copy taken at
     * construction.
     */
    private val server get() = rule.server
    private val app get() = RuntimeEnvironment.getApplication()

    /** Mei signs in through the app's own sign-up request, as the auth screens do. */
    @Before
    fun logIn() = com.brasaria.account.logIn(server)

    /** A paid order of Mei's placed [minutesAgo]: in store at a table, or delivered in a slot from 30 to 90 minutes after it. */
    private fun order(id: Int, minutesAgo: Long, table: String? = null): Order {
        // Every seeded order has one line: two of product 102's first variant, with the amounts
        // passed as written.
        val wine = server.catalogue.product(102)!!
        val placed = server.now().minus(Duration.ofMinutes(minutesAgo))
        // A table makes an in-store order with no slot. Otherwise the slot opens 30 minutes after
        // placing, so an order placed 10 minutes ago has a slot from 20 to 80 minutes ahead.
        val slot = if (table != null) null else
            Slot("slot-$id", "today", placed.plus(Duration.ofMinutes(30)), placed.plus(Duration.ofMinutes(90)), 15.0, 300.0)
        val order = Order(id, 1, if (table != null) "in_store" else "on_demand", listOf(Line(wine, wine.variants.first(), 2)),
            476.0, 0.0, 0.0, 0.0, 476.0, placed, slot, null, null, table, "card")
        // The order gets the server and a paid time equal to its placed time before it joins the
        // shop's orders, where the app's requests look for it.
        order.server = server
        order.paidAt = placed
        server.shop.orders += order
        return order
    }

    private fun start(intent: Intent): OrderDetailsActivity {
        // Checking that the intent resolves to OrderDetailsActivity confirms the manifest routes
        // the deep link here; the activity is then built directly with that intent.
        assertEquals(OrderDetailsActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()
    }

    /**
     * Each tab's OrdersFragment sits two child fragment managers deep, and its order_type argument
     * picks the tab. This returns null until that tab's fragment and view exist.
     */
    private fun OrderDetailsActivity.page(type: Int): View? =
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<OrdersFragment>().firstOrNull { it.arguments?.getInt("order_type") == type }?.view

    /**
     * Only the recycler's attached children are read, so the list holds the cards laid out at that
     * moment, not the adapter's full count.
     */
    private fun View.cards(): List<OrderCardView> = findViewById<RecyclerView>(R.id.orders_recycler).let { r ->
        (0 until r.childCount).map { r.getChildAt(it).findViewById<OrderCardView>(R.id.order_card) }
    }

    private fun OrderCardView.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun ordersDeepLinkShowsUpcomingPastAndInStoreTabs() {
        // Placed 10 minutes ago, this order is upcoming, while the one from three days ago is past
        // and the table order belongs to the in-store tab.
        order(2001, 10)
        val inStore = order(2002, 30, table = "7")
        order(2003, 3 * 24 * 60)
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://orders/list")))

        idleUntil { activity.page(OrdersFragment.TYPE_UPCOMING)?.cards()?.size == 1 }
        val upcoming = activity.page(OrdersFragment.TYPE_UPCOMING)!!.cards().single()
        // The card shows order 2001 as LX002001.
        assertEquals("LX002001", upcoming.text(R.id.order_card_number))
        assertEquals("Out for delivery", upcoming.text(R.id.order_card_status))
        assertTrue(upcoming.findViewById<View>(R.id.order_card_track_btn).isShown)

        // Setting the pager to index 1 shows the past tab, whose fragment is created only then.
        activity.findViewById<ViewPager>(R.id.order_details_viewpager).currentItem = 1
        idleUntil { activity.page(OrdersFragment.TYPE_PAST)?.cards()?.size == 1 }
        val past = activity.page(OrdersFragment.TYPE_PAST)!!.cards().single()
        assertEquals("LX002003", past.text(R.id.order_card_number))
        assertEquals(View.VISIBLE, past.findViewById<View>(R.id.order_card_reorder_btn).visibility)

        // A second activity started with key_orders_tab_position set to 2 opens on the in-store
        // tab directly.
        val store = start(Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://orders/list"))
            .putExtra(app.getString(R.string.key_orders_tab_position), 2))
        assertEquals(2, store.findViewById<ViewPager>(R.id.order_details_viewpager).currentItem)
        idleUntil { store.page(OrdersFragment.TYPE_IN_STORE)?.cards()?.size == 1 }
        val storeCard = store.page(OrdersFragment.TYPE_IN_STORE)!!.cards().single()
        assertEquals("Table 7", storeCard.text(R.id.order_card_delivery_address))
        // An in-store card is dated when its status last changed: served 15 minutes after payment.
        assertEquals(DateTimeFormat.shortDateTime().print(DateTime(Date.from(inStore.paidAt!!.plus(Duration.ofMinutes(15))))),
            storeCard.text(R.id.order_card_delivery_date))
    }

    @Test
    fun pastOrdersArePagedFromTheServer() {
        // Thirty past orders, each one minute further back than the last and all more than three
        // days old.
        for (i in 1..30) order(3000 + i, 3L * 24 * 60 + i)
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://orders/list")))
        activity.findViewById<ViewPager>(R.id.order_details_viewpager).currentItem = 1
        // count reads the app's local orders table, where the fetched pages are stored.
        val count = { BrasaRiaApp.appComponent.database().openHelper.readableDatabase.query("SELECT COUNT(*) FROM orders").use { it.moveToFirst(); it.getInt(0) } }
        // The first page stores 25 orders. Scrolling to the last item is retried inside the wait
        // until the next page brings the stored count to 30, and then the adapter must show all
        // 30.
        idleUntil { count() == 25 }
        val recycler = activity.page(OrdersFragment.TYPE_PAST)!!.findViewById<RecyclerView>(R.id.orders_recycler)
        idleUntil {
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
            count() == 30
        }
        idleUntil { recycler.adapter!!.itemCount == 30 }
    }

    @Test
    fun orderActionsTrackRateAndReorder() {
        order(2001, 10)
        order(2003, 3 * 24 * 60)
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://orders/list")))
        idleUntil { activity.page(OrdersFragment.TYPE_UPCOMING)?.cards()?.size == 1 }
        activity.page(OrdersFragment.TYPE_UPCOMING)!!.cards().single().findViewById<Button>(R.id.order_card_track_btn).performClick()
        val track = shadowOf(activity).nextStartedActivity
        assertEquals(TrackOrderActivity::class.java.name, track.component?.className)
        // The track intent carries the order id under order_id, with -1 as the default if it is
        // missing.
        assertEquals(2001, track.getIntExtra("order_id", -1))

        activity.findViewById<ViewPager>(R.id.order_details_viewpager).currentItem = 1
        idleUntil { activity.page(OrdersFragment.TYPE_PAST)?.cards()?.size == 1 }
        val past = activity.page(OrdersFragment.TYPE_PAST)!!.cards().single()
        // Rating opens the rating screen. Reorder opens checkout and must fill the local
        // line_items table with exactly one row: product 102 with quantity 2, matching the order's
        // single line.
        past.findViewById<Button>(R.id.order_card_rate_wines_now_btn).performClick()
        assertEquals("com.brasaria.account.RatingActivity", shadowOf(activity).nextStartedActivity.component?.className)
        past.findViewById<Button>(R.id.order_card_reorder_btn).performClick()
        assertEquals("com.brasaria.checkout.CheckoutActivity", shadowOf(activity).nextStartedActivity.component?.className)
        idleUntil {
            BrasaRiaApp.appComponent.database().openHelper.readableDatabase.query("SELECT product_id, variant_qty FROM line_items").use {
                it.count == 1 && it.moveToFirst() && it.getInt(0) == 102 && it.getInt(1) == 2
            }
        }
    }

    @Test
    fun trackingDeepLinkShowsTheCourierAndItsEta() {
        order(2001, 10)
        // This tracking link carries the order id in its path.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://orders/track/2001"))
        assertEquals(TrackOrderActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        val controller = Robolectric.buildActivity(TrackOrderActivity::class.java, intent).setup()
        val activity = controller.get()
        // The banner turns visible only once the tracked order's data has arrived, and then the
        // ETA text must not be empty.
        idleUntil { activity.findViewById<View>(R.id.track_order_map_fragment_banner).visibility == View.VISIBLE }
        assertTrue(activity.findViewById<TextView>(R.id.track_order_map_fragment_banner_eta_time).text.isNotEmpty())
        controller.pause().stop().destroy() // stops polling the order
    }

    @Test
    fun aTrackingLinkWithoutAnOrderOpensTheMapAndTracksNothing() {
        // With no order id in the path, the activity must stay open and must not show the ETA
        // banner.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://orders/track"))
        assertEquals(TrackOrderActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        val controller = Robolectric.buildActivity(TrackOrderActivity::class.java, intent).setup()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(controller.get().isFinishing)
        assertFalse(controller.get().findViewById<View>(R.id.track_order_map_fragment_banner).isShown)
        controller.pause().stop().destroy()
    }

    @Test
    fun anOrderWithoutACourierEtaIsReportedInsteadOfTracked() {
        // A table order has no delivery slot. Tracking it must show the courier-coordinates error
        // toast and no banner.
        order(2002, 10, table = "7")
        val controller = Robolectric.buildActivity(TrackOrderActivity::class.java,
            Intent(app, TrackOrderActivity::class.java).putExtra("order_id", 2002)).setup()
        val error = app.getString(com.brasaria.grapesgo.R.string.trackOrder_courierCoords_errorMsg)
        idleUntil { ShadowToast.getTextOfLatestToast() == error }
        assertFalse(controller.get().findViewById<View>(R.id.track_order_map_fragment_banner).isShown)
        controller.pause().stop().destroy()
    }
}
