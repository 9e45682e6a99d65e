/*
 * Room access to wines, their details and reviews, basket rows keyed by product id, and the
 * pagination table that groups items into lists. Wine writes go through REPLACE inserts, and
 * save(wine, detail) stores a wine and its detail in one transaction. Basket rows are read joined
 * to wines and products, and are deleted either one at a time or by product id.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.db.requests.WineWithLatestReviewAndLineItems
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Pagination
import com.brasaria.grapesgo.data.models.Review
import com.brasaria.grapesgo.data.models.Wine
import kotlinx.coroutines.flow.Flow

@Dao
interface ShopItemDao {

    @Query("SELECT * FROM wines where id = :id")
    suspend fun getWine(id: Int): Wine?

    @Transaction
    @Query("SELECT products.* FROM products INNER JOIN pagination ON products.id = pagination.id WHERE pagination.paginatable_type = :paginatableType AND pagination.paginatable_id = :paginatableId")
    fun getPaginatedDisplayItems(paginatableType: Int, paginatableId: String): Flow<List<ProductAndLineItems>>

    /**
     * Spreads the array into the vararg save, so each wine replaces any stored row with the same
     * key.
     */
    suspend fun createOrUpdate(wines: Array<Wine>) {
        save(items = *wines)
    }

    @Insert(onConflict = REPLACE)
    suspend fun save(vararg items: Wine) : List<Long>

    @Insert(onConflict = REPLACE)
    suspend fun save(vararg items: Wine.Detail): List<Long>

    @Insert(onConflict = REPLACE)
    suspend fun save(vararg items: Review): List<Long>

    @Update(onConflict = REPLACE)
    suspend fun update(wine: Wine)

    /**
     * Clears the membership of one list; clearPaginationTablebyType clears every list of a type.
     */
    @Query("delete from pagination where paginatable_id = :paginatableId and paginatable_type=:paginatableType")
    fun clearPaginationTable(paginatableType: Int ,paginatableId: String)

    @Query("delete from pagination where paginatable_type=:paginatableType")
    fun clearPaginationTablebyType(paginatableType: Int)

    @Query("DELETE FROM wines WHERE is_saved = 1")
    fun clearSavedWines()

    @Insert(onConflict = REPLACE)
    fun savePagination( vararg ids: Pagination): List<Long>

    @Query("select id, paginatable_type, paginatable_id, next_page from pagination")
    fun getPaginationTable(): LiveData<List<Pagination>>

    @Transaction
    suspend fun save(wine: Wine, detail: Wine.Detail) {

        createOrUpdate(arrayOf(wine))

        // Both writes share the transaction, so a failed detail save also rolls back the wine.
        save(detail)
    }

    /**
     * If several basket rows share the product id, only the first row returned is given.
     */
    @Query("SELECT * FROM basket_items where product_id = :shopItemId")
    suspend fun findBasketItem(shopItemId: Int): LineItem?

    @Query("SELECT * FROM basket_items where product_id = :shopItemId")
    suspend fun findBasketItems(shopItemId: Int): List<LineItem>

    /**
     * The LEFT JOIN keeps wines that have no basket row. Ascending order puts is_out_of_stock 0
     * before 1.
     */
    @Transaction
    @Query("SELECT * FROM wines LEFT JOIN basket_items ON wines.id = basket_items.product_id WHERE wines.id in (:wineIds) ORDER BY wines.is_out_of_stock asc")
    fun observeReviewsList(wineIds: List<Int>): LiveData<List<WineWithLatestReviewAndLineItems>?>

    @Transaction
    @Query("SELECT * FROM basket_items " +
            "LEFT JOIN wines " +
                "ON basket_items.product_id = wines.id " +
            "LEFT JOIN products " +
                "ON basket_items.product_id = products.id")

    /**
     * Same join as BasketItemDao.getCheckoutItemsLiveData2, with the wines and products joins
     * swapped.
     */
    fun getBasket2(): LiveData<List<LineItem>>

    suspend fun updateVariantStockLevel(
            wineId: Int,
            variantId: String,
            stockLevel: Int
    ) {
        // Returns without writing when no wine has this id.
        getWine(wineId)?.let { wine ->
            wine.variants.find { it.variantId == variantId }
            update(wine)
        }
    }

    /**
     * Room deletes the row that matches the primary key of the LineItem.
     */
    @Delete
    suspend fun delete(lineItem: LineItem)

    /**
     * Removes every basket row of the product, unlike delete, which removes one row.
     */
    @Query("DELETE FROM basket_items where product_id = :shopItemId")
    fun deleteBasketItem(shopItemId: Int)
}
