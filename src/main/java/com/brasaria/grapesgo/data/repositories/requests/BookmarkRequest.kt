/*
 * Sends one product's bookmark change to the remote API and mirrors the reply in the local
 * database. When adding, the products in the reply are stored along with a Bookmark row for each
 * returned bookmark. When removing, the returned products are stored and then the local bookmark
 * row for this product is deleted.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.models.Bookmark
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.BookmarkProductsParams

class BookmarkRequest(
    private val productId: Int,
    private val bookmarked: Boolean,
    private val lannorixApi: LannorixApi,
    private val productDao: ProductDao
) : ApiRequest5<Unit>() {

    override suspend fun start() {
        // The payload always holds exactly one id, this product's.
        val bookmarkPayload = BookmarkProductsParams(arrayListOf(productId.toInt()))

        if (bookmarked) {
            lannorixApi.addBookmarks(bookmarkPayload).let { update ->
                val products = update.bookmarks.map { it.product }
                productDao.insert(*products.toTypedArray())
                productDao.insert(*update.bookmarks.map { Bookmark(it.product.id, it.inserted_at) }
                    .toTypedArray())
            }
        } else {
            lannorixApi.deleteBookmarks(bookmarkPayload).let { update ->
                val products = update.bookmarks.map { it.product }
                productDao.insert(*products.toTypedArray())
                // Deletes by productId rather than by the reply's contents, so the local row is
                // removed even when the reply lists no bookmarks.
                productDao.deleteBookmark(productId)
            }
        }
    }
}
