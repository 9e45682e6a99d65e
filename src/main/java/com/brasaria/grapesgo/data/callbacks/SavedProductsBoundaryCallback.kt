/*
 * Pulls the user's bookmarked products from the API, one page at a time, into the local database
 * whenever the paged list is empty or has shown its last item. Both triggers call loadPage, which
 * uses page and requestedPage to skip repeat requests and to stop once a short page marks the end.
 */
package com.brasaria.grapesgo.data.callbacks

import androidx.paging.PagedList
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.db.requests.SavedProduct
import com.brasaria.grapesgo.data.models.Bookmark
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.LannorixApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class SavedProductsBoundaryCallback(
    private val lannorixApi: LannorixApi,
    private val productDao: ProductDao
) : PagedList.BoundaryCallback<SavedProduct>() {

    private val coroutineScope = CoroutineScope(Dispatchers.IO + globalExceptionHandler)

    /**
     * Remember the page number we want to request and update it whenever we
     * successfully load a page. If the value is -1 we know we reached the end
     * of the list hence we should not make another request
     */
    private var page: Int = 1
    /**
     * Holds the page already requested. While it equals page, a second request for that page is
     * skipped; a failed request resets it to -1 so the same page can be tried again.
     */
    private var requestedPage = -1

    private val limit = 20

    override fun onZeroItemsLoaded() {
        Timber.d("0 items loaded")
        loadPage()
    }

    override fun onItemAtFrontLoaded(itemAtFront: SavedProduct) {
        Timber.d("front loaded")
    }

    override fun onItemAtEndLoaded(itemAtEnd: SavedProduct) {
        Timber.d("end item loaded")
        loadPage()
    }

    private fun loadPage() {
        if(!UserRepository.isUserLoggedIn() || page == -1 || page == requestedPage)
            return

        requestedPage = page
        coroutineScope.launch {
            with(lannorixApi.getBookmarks(limit, requestedPage)) {
                val products : List<Product> = bookmarks.map { it.product }
                productDao.insert(*products.toTypedArray())
                // A page shorter than limit is the last one. With 45 bookmarks, pages 1 and 2
                // return 20 each and page 3 returns 5, so page becomes -1.
                page = if(products.size < limit) -1 else page + 1
                productDao.insert(*bookmarks.map {Bookmark(it.product.id,it.inserted_at)}.toTypedArray())
            }
        }.invokeOnCompletion { cause -> if (cause != null) requestedPage = -1 }
    }
}
