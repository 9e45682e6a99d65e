/*
 * Exercises the Room database through its DAOs in the order the app's sync and checkout steps call
 * them. Each test gets a new in-memory database from open, writes fixtures built by the private
 * helpers, and checks the rows it reads back both directly and through LiveData queries. LiveData
 * results go through await, which drives the main looper until Room posts a value.
 */
package com.brasaria.grapesgo.data.db

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.Auth
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.DiscountablePrice
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.UserInfo
import com.brasaria.grapesgo.data.models.VoucherCode
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's database (GrapesDatabase_Impl and the DAO _Impl classes) on the queries the jobs run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GrapesDatabaseTest {
    private lateinit var db: GrapesDatabase

    @Before
    fun open() {
        // The database is in memory, so every test starts empty and nothing reaches disk.
        // Main-thread queries are allowed because the test thread calls the DAOs directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GrapesDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun addressSyncStoresTheServersBookAndKeepsTheSelection() = runBlocking {
        val dao = db.addressDao()
        dao.createOrUpdate(arrayOf(address("a"), address("b")))
        // Both rows are unsynced, and b becomes the delivery address.
        dao.setSelectedDeliveryAddress("b")
        assertEquals(listOf("a", "b"), dao.getSynced(false).map { it.id }.sorted())

        // SyncAddressesWorker: the server answers with its address book, which replaces the local one.
        dao.createOrUpdate(arrayOf(address("b", city = "Shanghai"), address("c")), synced = true)
        // Rows whose ids are not in the server's list are deleted, which removes a.
        dao.deleteOldAddresses(listOf("b", "c"))

        assertEquals(listOf("b", "c"), dao.getAll().map { it.id }.sorted())
        assertTrue(dao.getSynced(false).isEmpty())
        // The synced upsert rewrote b, yet b is still the selected address, now with the new city.
        val selected = dao.getDeliveryAddress()!!
        assertEquals("Shanghai", selected.city)
        assertTrue(selected.userSelected && selected.synced)
        assertEquals(selected, dao.observeDeliveryAddress().await())
        assertEquals("c", dao.observe("c").await()?.id)
        assertEquals(2, dao.observeAll().await()?.size)

        // Log out clears every table.
        db.clearAllTables()
        // The count query reads 0 once the tables are cleared.
        assertEquals(0, dao.addressCount())
    }

    @Test
    fun newDeliveryTimesDropAnExpiredSelectionAndServeTheAddress() = runBlocking {
        val dao = db.deliveryTimesDao()
        val hour = 3_600_000L
        // An on-demand today slot from an hour ago stands for an earlier selection that has
        // expired.
        dao.save(time(type = DeliveryTime.TYPE_ON_DEMAND_TODAY, at = Date(System.currentTimeMillis() - hour)))
        val asap = time(DeliveryTime.TYPE_ON_DEMAND_ASAP, Date(System.currentTimeMillis() + hour))
        val nextDay = time(DeliveryTime.TYPE_SCHEDULED, Date(System.currentTimeMillis() + 24 * hour), days = 1)

        // asap is passed both as the asap slot and inside the on-demand list.
        dao.saveNewDeliveryTimes(DeliveryTimes(asap, listOf(asap), nextDay, meta))

        // The converters bring the prices and shipping back as they were written.
        assertEquals(listOf(nextDay.copy(id = 0), asap.copy(id = 1)), dao.all().sortedBy { it.id })
        db.addressDao().createOrUpdate(arrayOf(address("far", deliveryDays = 1), address("near")))
        // An address with deliveryDays 1 gets the slot with days 1, which is scheduled. One with
        // the default 0 gets the asap slot.
        assertEquals(DeliveryTime.TYPE_SCHEDULED, dao.getDeliveryTime("far").await()?.type)
        assertEquals(DeliveryTime.TYPE_ON_DEMAND_ASAP, dao.getDeliveryTime("near").await()?.type)
    }

    @Test
    fun clearingTheCheckoutEmptiesBasketVoucherAndChosenTime() = runBlocking {
        db.productDao().save(lineItem(productId = 1, qty = 2), lineItem(productId = 2, qty = 0))
        val basket = db.basketItemDao()
        basket.saveVoucherCode(VoucherCode(type = VoucherCode.TYPE_FIXED_AMOUNT, code = "WINE5", threshold = Price(10.0, "CNY")))
        db.deliveryTimesDao().save(time(DeliveryTime.TYPE_ON_DEMAND_TODAY, Date()))

        // The item with quantity 0 is removed and the one with quantity 2 stays.
        basket.clearBasketOfZeroQtyItems()
        assertEquals(listOf(1 to 2), basket.getCheckoutItemsLiveData2().await()?.map { it.productId to it.variantQty })
        assertEquals(Price(10.0, "CNY"), basket.getVoucherCode().await()?.threshold)

        // A single call clears the basket items, the voucher and the stored delivery times.
        basket.clearCheckout()
        assertTrue(basket.getCheckoutItemsLiveData2().await()!!.isEmpty())
        assertNull(basket.getVoucherCode().await())
        assertTrue(db.deliveryTimesDao().all().isEmpty())
    }

    @Test
    fun cardSyncKeepsTheServersCardsAndTheSelection() = runBlocking {
        val dao = db.creditCardDao()
        // A second addWeChatPay adds no second row, as the count below shows.
        dao.addWeChatPay()
        dao.addWeChatPay()
        dao.save(PaymentMethod(type = PaymentMethod.TYPE_CREDIT_CARD, creditCard = card("1111")))
        dao.save(PaymentMethod(type = PaymentMethod.TYPE_CREDIT_CARD, creditCard = card("3333", synced = true)))
        // With no selection made, the TYPE_WECHAT_PAY entry is the one returned.
        assertEquals(PaymentMethod.TYPE_WECHAT_PAY, dao.getPaymentMethod().await()?.type)

        // CreditCardSync: the server returns 1111 (now synced) and 2222; 3333 is gone there.
        dao.createIfNotExists(card("1111", synced = true), card("2222", synced = true))
        // Cards whose display numbers are not in the list are deleted. 3333 goes, while 1111 reads
        // back as synced and the TYPE_WECHAT_PAY row stays.
        dao.deleteOldCards(listOf("1111", "2222"))

        val cards = dao.allSync().mapNotNull { it.creditCard }
        assertEquals(listOf("1111" to true, "2222" to true), cards.map { it.displayNumber to it.synced }.sortedBy { it.first })
        assertEquals(1, dao.allSync().count { it.type == PaymentMethod.TYPE_WECHAT_PAY })

        // Cards are selected by display number.
        dao.setSelectedPaymentMethod("2222")
        assertEquals("2222", dao.getPaymentMethod().await()?.creditCard?.displayNumber)
    }

    @Test
    fun signedUpUserIsTheCurrentUserAndCountsAreOverwritten() = runBlocking {
        val dao = db.userDao()
        val user = User(7, "Li", "Wei", "Li Wei", listOf(Media("image", "bucket", "avatar")), "li@example.com")
        // A single call stores the auth, the user info and the user, and getCurrentUserSync
        // returns them together.
        dao.saveCurrentUser(CurrentUser(Auth(userId = 7, token = "token"), UserInfo(7, true, "138", "LI7", false, 10.0, "CNY", 12.0, 1, false), user))

        val current = dao.getCurrentUserSync()!!
        assertEquals(user, current.user)
        assertEquals("token", current.auth.token)
        assertEquals("LI7", current.userInfo.referralCode)

        // checkReferralsCount and markReferralsAsSeen rewrite the stored count.
        dao.saveAppCount(AppCount(AppCount.TYPE_REFERRAL, 3))
        // A second count of the same type replaces the first, so one row with 0 remains.
        dao.saveAppCount(AppCount(AppCount.TYPE_REFERRAL, 0))
        assertEquals(listOf(AppCount(AppCount.TYPE_REFERRAL, 0)), dao.appCounts().await())
    }

    private val meta = DeliveryTimes.Meta(DeliveryTimes.Meta.OnDemand(Price(20.0, "CNY"), Price(300.0, "CNY")))

    /**
     * deliveryDays defaults to 0, the value that lines up with the asap slot above.
     */
    private fun address(id: String, city: String = "Beijing", deliveryDays: Int = 0) =
        Address(id = id, name = "Li Wei", phone = "13800000000", address1 = "1 Wine Road", city = city,
            dateCreated = Date(1_600_000_000_000), deliveryDays = deliveryDays)

    /**
     * Every slot lasts one hour and has no cut-off time.
     */
    private fun time(type: Int, at: Date, days: Int = 0) = DeliveryTime(
        type = type, time = at, startTime = at, endTime = Date(at.time + 3_600_000), cutOffTime = null,
        freeShippingThreshold = Price(300.0, "CNY"), shipping = DeliveryTime.Shipping("rate", 20.0, "CNY"),
        deliveryDays = days)

    private fun lineItem(productId: Int, qty: Int) = LineItem(
        productId = productId, variantId = "v$productId", description = "Red", media = emptyList(),
        variant = ProductVariant("p$productId", "v$productId", DiscountablePrice(null, "CNY", 99.0)),
        variantQty = qty)

    /**
     * deleteOldCards and setSelectedPaymentMethod above are given these display numbers.
     */
    private fun card(displayNumber: String, synced: Boolean = false) = CreditCard(
        displayNumber, "visa", "enc-$displayNumber", "123", "12", "2030", "Li", "Wei", "1 Wine Road", null,
        "Beijing", "Beijing", "100000", "CN", validated = true, setUpIntentClientSecret = null,
        synced = synced, dateCreated = Date(1_600_000_000_000))

    /** The LiveData's first value, computed on Room's query thread and posted to the main looper. */
    private fun <T> LiveData<T>.await(): T? {
        var value: T? = null
        var set = false
        val observer = Observer<T> { value = it; set = true }
        // observeForever makes the LiveData active, which starts its query. The loop idles the
        // main looper so the posted value is delivered, checking every 5 ms for up to 5 seconds.
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 5_000
        while (!set && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The observer is removed so later writes in the test no longer change value. If nothing
        // arrived by the deadline, null is returned, which looks the same as a null result.
        removeObserver(observer)
        return value
    }
}
