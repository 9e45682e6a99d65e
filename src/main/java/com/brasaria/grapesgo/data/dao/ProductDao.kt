/*
 * Room access to products with their basket line items, bookmarked products and pagination
 * membership. Reads come as Flow, LiveData, paged factories or one-shot suspend calls. Product
 * inserts never overwrite stored rows, while bookmark and pagination inserts replace them. Saved
 * products are bookmarks of category 2, and deleteBookmark moves a bookmark out of that category
 * instead of removing the row.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.db.requests.SavedProduct
import com.brasaria.grapesgo.data.models.Bookmark
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Pagination
import com.brasaria.grapesgo.data.models.Product
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {

    /**
     * The Flow emits null when no product has this id.
     */
    @Query("SELECT * FROM products where id = :id")
    fun observe(id: Int): Flow<ProductAndLineItems?>

    @Query("SELECT * FROM products where id = :id")
    suspend fun get(id: Int): Product?

    @Query("SELECT * FROM products where id in (:productIds)")
    fun observeList(productIds: List<Int>): LiveData<List<ProductAndLineItems>>

    @Query("SELECT * FROM products where id in (:productIds)")
    fun observeListAsFlow(productIds: List<Int>): Flow<List<ProductAndLineItems>>

    @Transaction
    @Query("SELECT * FROM products where id = :id")
    suspend fun getWithLineItems(id: Int): ProductAndLineItems?

    @Query("""SELECT products.id as id,
                    products.name as name,
                    products.image as image,
                    products.category as category,
                    products.major_variant_label as majorVariantLabel,
                    products.major_variant_price as majorVariantPrice,
                bookmarks.created_at as createdAt from bookmarks inner join products on bookmarks.product_id = products.id where bookmarks.category=2 order by bookmarks.created_at desc""")
    /**
     * Columns are aliased to the property names of SavedProduct. Only bookmarks with category 2
     * are listed, newest first.
     */
    fun getSavedProducts(): DataSource.Factory<Int, SavedProduct>

    @Transaction
    @Query("SELECT products.* FROM products INNER JOIN pagination ON products.id = pagination.id WHERE pagination.paginatable_type = :paginatableType AND pagination.paginatable_id = :paginatableId")
    fun getPaginatedDisplayItemsLiveData(paginatableType: Int, paginatableId: String): LiveData<List<ProductAndLineItems>>

    /**
     * IGNORE leaves an existing product row unchanged when its id is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(vararg product: Product)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg bookmark: Bookmark)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun savePagination( vararg ids: Pagination):  List<Long>

    /**
     * Matches by product_id, so every basket row of that product gets the new quantity. Returns
     * the number of rows changed.
     */
    @Query("update basket_items set qty=:qty where product_id=:lineItemVariantId")
    suspend fun updateLineItemQty(lineItemVariantId: String, qty: Int): Int

    @Query("update basket_items set qty=:qty where id=:lineItemId")
    suspend fun updateLineItemQty(lineItemId: Int, qty: Int): Int

    /**
     * Setting category to null drops the product from getSavedProducts, because its filter
     * category=2 never matches null. updated_at gets the current Unix time in seconds.
     */
    @Query("update bookmarks set 'category'= null, updated_at=strftime('%s','now') where product_id = :productId")
    suspend fun deleteBookmark(productId: Int)

    /**
     * Uses Room's default ABORT strategy, so a duplicate key throws instead of replacing the row.
     */
    @Insert
    suspend fun save(vararg lineItem: LineItem)
}
