/*
 * Room data access for the basket and its voucher code. Because it extends SelectionDao,
 * clearCheckout can reset the basket, the voucher and the user-chosen delivery time in one
 * transaction.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.VoucherCode

@Dao
interface BasketItemDao : SelectionDao {

    @Query("DELETE FROM basket_items")
    fun clearBasket()

    /**
     * Rows set to quantity 0 through ProductDao.updateLineItemQty stay in the table until this
     * runs.
     */
    @Query("DELETE FROM basket_items where qty = 0")
    suspend fun clearBasketOfZeroQtyItems()

    @Query("SELECT * FROM basket_items " +
            "LEFT JOIN products " +
                "ON basket_items.product_id = products.id " +
            "LEFT JOIN wines " +
                "ON basket_items.product_id = wines.id")

    /**
     * The LEFT JOINs keep basket rows whose product id matches no product row or no wine row.
     */
    fun getCheckoutItemsLiveData2(): LiveData<List<LineItem>>

    @Query("DELETE FROM basket_items WHERE product_id IN (:shopItemIds)")
    fun deleteItemsByShopItemId(vararg shopItemIds: Int)

    @Query("DELETE FROM voucher_codes")
    fun deleteVoucherCode()

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM voucher_codes LIMIT 1")
    fun getVoucherCode(): LiveData<VoucherCode?>

    @Insert(onConflict = REPLACE)
    suspend fun saveVoucherCode(code: VoucherCode)

    @Transaction
    fun clearCheckout() {
        clearBasket()
        deleteVoucherCode()
        clearUserSelectedDeliveryTime()
    }
}
