/*
 * Room access to stored orders. Paged and live queries split orders by status, order type and the
 * next-delivery flag, and createOrUpdate merges incoming orders with the local rows. The
 * next_delivery column is kept on the device: createOrUpdate carries it over on updates, and
 * clearNextDelivery resets it on every order but one. Paged queries return DataSource.Factory for
 * the paging library.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.brasaria.grapesgo.data.models.Order

@Dao
interface OrderDao {
    @Query("SELECT * FROM orders WHERE id = :id")
    fun getOrder(id: Int): Order?

    @Query("SELECT * FROM orders order by purchase_date")
    fun getAllAsLiveData(): LiveData<List<Order>>

    @Query("SELECT * FROM orders WHERE id IN (:ids) ORDER BY purchase_date DESC")
    fun getOrders(ids: List<Int>): List<Order>

    /**
     * Only processing orders with show_checkout_footer set count as upcoming.
     */
    @Query("SELECT * FROM orders WHERE show_checkout_footer= 1 AND status = 'processing'")
    fun getUpcomingOrders(): DataSource.Factory<Int, Order>

    @Query("SELECT * FROM orders WHERE order_type = 'Park'")
    fun getInStoreOrders(): DataSource.Factory<Int, Order>

    /**
     * With the default argument this returns processing orders whose type is not 'Park', newest
     * first.
     */
    @Query("SELECT * FROM orders WHERE status=:status AND order_type!='Park' ORDER BY purchase_date DESC")
    fun getByStatus(status: String = "processing"): DataSource.Factory<Int, Order>

    @Query("SELECT * FROM orders where id = :id")
    fun find(id: Int): Order?

    @Query("SELECT * FROM orders WHERE order_type = 'Park' ORDER BY purchase_date DESC")
    fun getPastOrders(): DataSource.Factory<Int, Order>

    @Query("SELECT * FROM orders WHERE next_delivery = 1 AND status = 'processing'")
    fun getNextDelivery(): LiveData<Order?>

    /**
     * With the default exemptId of -1, every row is reset unless some order has id -1.
     */
    @Query("UPDATE orders SET next_delivery = 0 WHERE id != :exemptId" )
    fun clearNextDelivery(exemptId: Int = -1)

    @Insert(onConflict = REPLACE)
    fun save(vararg orders: Order)

    @Insert(onConflict = REPLACE)
    suspend fun saveSync(vararg orders: Order)

    @Update
    suspend fun update(order: Order)

    @Transaction
    suspend fun createOrUpdate(orders: Array<Order>) {
        orders.forEach { order ->
            val localOrder = find(order.id)
            //Ensure new orders and updates with the same id are saved.
            if (localOrder == null) {
               save(order)
            } else {
                //carry over the nextDelivery property of the local order being updated.
                order.nextDelivery = localOrder.nextDelivery

                update(order)
            }
        }
    }

    @Query("DELETE FROM orders")
    fun clearTable()

    @Query("SELECT COUNT(id) FROM orders")
    fun ordersCount(): Int
}
