/*
 * Sits between the two network APIs and the local DAOs, so that server results are written into
 * local storage and screens watch them as Flow or LiveData. Feed, category, producer and
 * product-list requests get a callback that stores every product they produce through addProduct.
 * Basket line items are changed through productDao and read back through shopItemDao, and
 * getBasket2 derives the count and total from them. The repository is itself a CoroutineScope on
 * Dispatchers.IO, and it passes itself to the category and producer requests and launches the
 * pagination-table clears.
 */
package com.brasaria.grapesgo.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.callbacks.SavedProductsBoundaryCallback
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.db.requests.SavedProduct
import com.brasaria.grapesgo.data.models.Basket
import com.brasaria.grapesgo.data.models.Basket2
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.Price
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.data.models.ProductVariant
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.toProduct
import com.brasaria.grapesgo.data.repositories.requests.BookmarkRequest
import com.brasaria.grapesgo.data.repositories.requests.CategoryFiltersRequest
import com.brasaria.grapesgo.data.repositories.requests.CategoryRequest2
import com.brasaria.grapesgo.data.repositories.requests.ExploreFeedRequest2
import com.brasaria.grapesgo.data.repositories.requests.ProducerRequest2
import com.brasaria.grapesgo.data.repositories.requests.ProductsRequest
import com.brasaria.grapesgo.data.repositories.requests.ShopFeedRequest3
import com.brasaria.grapesgo.data.repositories.requests.StockAvailabilityRequest
import com.brasaria.grapesgo.data.repositories.requests.StockCountRequest
import com.brasaria.grapesgo.data.repositories.requests.models.StockAvailability
import com.brasaria.grapesgo.mappers.ProducerMapper
import com.brasaria.grapesgo.mappers.SectionMapper
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.network.params.PostProductReviewParams
import com.brasaria.grapesgo.network.params.StockAvailabilityParams
import com.brasaria.grapesgo.network.responses.RaffleJson
import com.brasaria.grapesgo.network.responses.RaffleValidateJson

import java.util.Currency
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

@Singleton
class ShopItemRepository @Inject constructor(
    private val lannorixApi: LannorixApi,
    private val publicApi: GrapesPublicApi,
    private val shopItemDao: ShopItemDao,
    private val productDao: ProductDao,
    private val userDao: UserDao,
    private val sectionMapper: SectionMapper,
    private val producerMapper: ProducerMapper,
    private val analytics: Analytics
) : CoroutineScope {
    /**
     * The context holds only the IO dispatcher and no Job, so each coroutine launched in this
     * scope has no parent and is cancelled only through the Job it returns.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    fun observeProduct(id: Int): Flow<ProductAndLineItems?> {
        return productDao.observe(id)
    }

    /**
     * The summary form is stored before normalizing, so the product's own row exists alongside the
     * rows normalizeProductDetail inserts for its product sections.
     */
    suspend fun fetchProductDetail(id: Int): Product.Detail {
        val json = lannorixApi.getProduct(id)
        productDao.insert(json.product.toProduct())
        return normalizeProductDetail(json.product)
    }

    // Sorts the detail's items by index and stores the products of each product section
    private suspend fun normalizeProductDetail(product: Product.Detail): Product.Detail {
        (product.items as MutableList<ProductItem>).apply {
            // The sort happens in place on the detail's own list, so the returned object is the
            // same instance the caller passed in, with its items reordered.
            if (size > 1)
                sortBy { it.index }
        }.forEach {
            if (it is ProductItem.Products) {
                productDao.insert(*it.items.toTypedArray())
                // The section gets a live flow over the stored rows for exactly its ids, so later
                // writes to those product rows reach the section without refetching the detail.
                it.productsFlow = productDao.observeListAsFlow(it.items.map { it.id })
            }
        }
        return product
    }

    /**
     * Returns null when the product has no local row; nothing is fetched from the network here.
     */
    suspend fun get(id: Int): ProductAndLineItems? {
        return productDao.getWithLineItems(id)
    }

    fun observeList(ids: List<Int>): LiveData<List<ProductAndLineItems>> {
        return productDao.observeList(ids)
    }

    /**
     * ShopFeedRequest3 produces the sections, and every product it reports along the way goes to
     * addProduct to be stored in the background.
     */
    suspend fun getShopFeed(appPreferences: AppPreferences): List<Section> =
        ShopFeedRequest3(shopItemDao, userDao, lannorixApi, sectionMapper, appPreferences) { wine ->
            addProduct(*wine.toTypedArray())
        }.start()

    suspend fun getExploreFeed(): List<Section> =
        ExploreFeedRequest2(lannorixApi, sectionMapper) { wine -> addProduct(*wine.toTypedArray()) }.start()

    fun getCategoryFilters() =
        CategoryFiltersRequest(publicApi)

    fun getProducts(filterParams: FilterParams) =
        ProductsRequest(filterParams, publicApi, productDao) { wine -> addProduct(*wine.toTypedArray()) }

    /**
     * The repository passes itself as a scope, so work this request launches runs on the IO
     * dispatcher with no parent job.
     */
    fun getCategory(filterParams: FilterParams) =
        CategoryRequest2(filterParams, publicApi, shopItemDao, this) { wine -> addProduct(*wine.toTypedArray()) }

    fun getProducer(filterParams: FilterParams) =
        ProducerRequest2(filterParams, publicApi, shopItemDao, producerMapper, this) { wine ->
            addProduct(*wine.toTypedArray())
        }

    /**
     * The insert is fire-and-forget on GlobalScope and is not awaited, so the caller can return
     * before the rows exist, and failures go only to globalExceptionHandler.
     */
    private fun addProduct(vararg product: Product) {
        GlobalScope.launch(globalExceptionHandler) { productDao.insert(*product) }
    }

    suspend fun bookmarkProduct(productId: Int, isBookmarked: Boolean) {
        // BookmarkRequest gets both the API and productDao, so it is the part that talks to the
        // server and to local storage.
        BookmarkRequest(productId, isBookmarked, lannorixApi, productDao).start()
        productDao.get(productId)
    }

    /**
     * Reviews are normalized like a fetched detail, so sections are sorted and their products
     * stored, but the top-level product row is not re-inserted as it is in fetchProductDetail.
     */
    suspend fun postProductReview(id: Int, review: String): Product.Detail =
        normalizeProductDetail(lannorixApi.postProductReview(id, PostProductReviewParams(review)).product)

    suspend fun deleteProductReview(id: Int): Product.Detail =
        normalizeProductDetail(lannorixApi.deleteProductReview(id).product)

    suspend fun addItemToBasket(productId: Int, variant: ProductVariant, qtyDelta: Int, screen: String) {
        // The basket can only change for a product that is already stored locally; otherwise the
        // call returns with no change and no event.
        val wineAndLineItems = productDao.getWithLineItems(productId) ?: return

        // Line items are matched by variant slug, so each variant of a product has at most one
        // line that this method adjusts.
        val item = wineAndLineItems.lineItems.firstOrNull { it.variant.slug == variant.slug }
        item?.let {
            // The delta is added to the existing quantity and written with no clamping, e.g.
            // quantity 2 with delta -1 stores 1.
            productDao.updateLineItemQty(
                item.id,
                item.variantQty + qtyDelta
            )
        } ?: createNewLineItem(wineAndLineItems, variant)

        // The event is picked from the sign of the delta, and a delta of zero sends none.
        when {
            qtyDelta > 0 ->
                sendBasketAnalyticsEvent("Added Product To Basket", wineAndLineItems, screen)
            qtyDelta < 0 ->
                sendBasketAnalyticsEvent("Removed Product From Basket", wineAndLineItems, screen)
        }
    }

    private fun sendBasketAnalyticsEvent(event: String, wineAndLineItems: ProductAndLineItems, screen: String) {
    }

    private suspend fun createNewLineItem(product: ProductAndLineItems, variant: ProductVariant): LineItem {
        // id(), name() and media() are read from the stored product, and the variant supplies the
        // variant id and is attached whole.
        val item = product.run {
            LineItem(productId = id(), variantId = variant.variantId, description = name(), media = media(), variant = variant)
        }
        productDao.save(item)
        return item
    }

    suspend fun deleteBasketItem(checkoutItem: LineItem) {
        // The delete is moved onto the IO dispatcher, so callers may invoke this from any context.
        withContext(Dispatchers.IO) { shopItemDao.delete(checkoutItem) }
    }

    fun getBasket(): LiveData<Basket> {
        return MutableLiveData()
    }

    fun getBasket2(): LiveData<Basket2> {
        // distinctUntilChanged keeps equal item lists from producing a new Basket2. The count is
        // the sum of quantities and the total is the sum of quantity times the actual price. For
        // example, lines of 2×10 and 1×5 give a count of 3 and a total of 25. The currency is
        // taken from the first item only, or from the default locale when the basket is empty.
        return Transformations.map(Transformations.distinctUntilChanged(shopItemDao.getBasket2())) { items ->
            Basket2(
                items.map(LineItem::variantQty).sum(),
                items,
                Price(
                    items.map { it.variantQty * it.variant.price.actual }.sum(),
                    if (items.isEmpty()) Currency.getInstance(Locale.getDefault()).currencyCode else items.first().variant.price.currency
                )
            )
        }
    }

    suspend fun stockAvailability(params: StockAvailabilityParams): StockAvailability =
        StockAvailabilityRequest(params, lannorixApi, productDao).start()

    /**
     * The returned Job lets a caller join the clear before reloading the same pagination table.
     */
    fun clearPaginationTable(paginatableType: Int, paginatableId: String): Job =
        launch(globalExceptionHandler) {
            shopItemDao.clearPaginationTable(paginatableType, paginatableId)
        }

    fun clearPaginationTableByType(paginatableType: Int): Job =
        launch(globalExceptionHandler) {
            shopItemDao.clearPaginationTablebyType(paginatableType)
        }

    /**
     * Reads the locally stored rows for one pagination type and id, so the list reflects whatever
     * the paginated requests have written.
     */
    fun getPaginatedDisplayItems(paginatableType: Int, paginatableId: String): LiveData<List<ProductAndLineItems>> {
        return productDao.getPaginatedDisplayItemsLiveData(paginatableType, paginatableId)
    }

    fun savedWines(): LiveData<PagedList<SavedProduct>> {
        val dataSourceFactory = productDao.getSavedProducts()
        // The first load asks for about 10 items and later pages take 7 each.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(10)
            .setPageSize(7)
            .build()
        // The paging library calls the boundary callback when local saved items are empty or their
        // end is reached, and the callback loads more from the API into productDao.
        return LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(SavedProductsBoundaryCallback(lannorixApi, productDao))
            .build()
    }

    /**
     * qtyInBasket defaults to 0 and is passed to the request with the product and variant ids.
     */
    suspend fun fetchStockCount(productId: Int, variantId: String, qtyInBasket: Int = 0): Int =
        StockCountRequest(lannorixApi, productId, variantId, qtyInBasket).start()

    /**
     * The raffle call is moved onto the IO dispatcher here, while raffleValidate runs in the
     * caller's context.
     */
    suspend fun getRaffle(): RaffleJson =
        withContext(Dispatchers.IO) {
            lannorixApi.raffle()
        }


    suspend fun raffleValidate(): RaffleValidateJson =
        lannorixApi.raffleValidate()


}
