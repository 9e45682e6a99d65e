/*
 * Turns one server section into the app's Section variant chosen by its type string, or into null
 * when the type is not handled. Header, subheader, footer, position, id and type are copied the
 * same way in every branch. Product-based sections do not carry product data themselves: the ids
 * listed in k.wines are handed to ProductDao or ShopItemDao, and the section holds the Flow or
 * LiveData those calls return, so the screen shows stored rows instead of the payload.
 */
package com.brasaria.grapesgo.mappers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.brasaria.grapesgo.data.dao.ProductDao
import com.brasaria.grapesgo.data.dao.ShopItemDao
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.network.models.SectionNetworkModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import com.brasaria.grapesgo.data.models.Link as DataLink

/**
 * The DAOs are its only state.
 */
@Singleton
class SectionMapper @Inject constructor(
    private val shopItemDao: ShopItemDao,
    private val productDao: ProductDao
) : Mapper<SectionNetworkModel, Section?> {
    /**
     * Returns null so callers can drop section types the app does not draw, instead of failing.
     */
    override fun map(k: SectionNetworkModel): Section? {

        // Matching is by exact string, so "Cover" or "cover " falls to else and yields null.
        // Missing lists get a variant-specific fallback: emptyFlow emits nothing for wine
        // sections, a MutableLiveData with no value for reviews, and empty lists for links and
        // categories. Both product rails query with the ids in server order. Reviews map a null
        // DAO result to an empty list. The featured section uses only the first wine, and
        // filterNotNull skips null emissions while that product is absent.
        return when (k.type) {
            "cover" -> {
                // A cover with null links gets an empty list, and present links keep their order.
                Section.Cover(
                    id = k.id,
                    type = k.type,
                    subheader = k.subheader,
                    position = k.position,
                    header = k.header,
                    footer = k.footer,
                    links = k.links?.map {
                        // Every link field is copied one for one. The video branch builds links
                        // the same way, so a change to DataLink needs both places updated.
                        DataLink(
                            id = it.id,
                            link = it.link,
                            description = it.description,
                            media = it.media,
                            header = it.header,
                            subheader = it.subheader,
                            action = it.action
                        )
                    } ?: emptyList()
                )
            }
            "products_vertical" -> Section.WinesVertical(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                wines =
                k.wines?.let { shopItems -> productDao.observeListAsFlow(shopItems.map { it.id }) }
                    ?: emptyFlow()
            )
            "products_review" -> Section.Reviews(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                reviews = k.wines?.let { shopItems -> Transformations.map(shopItemDao.observeReviewsList(shopItems.map { it.id })) { it.orEmpty() } } ?: MutableLiveData()
            )
            "products_horizontal" -> Section.WinesHorizontal(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                wines =
                k.wines?.let { shopItems -> productDao.observeListAsFlow(shopItems.map { it.id }) }
                    ?: emptyFlow()
            )
            "products_video_review" -> Section.VideoReviews(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                wines = k.wines ?: emptyList()
            )
            "product_featured" -> Section.FeaturedShopItem(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                product = k.wines?.firstOrNull()?.let { productDao.observe(it.id).filterNotNull() } ?: emptyFlow()
            )
            "video" -> Section.Video(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                links = k.links?.map {
                    // Same link copy as the cover branch; in addition, a null description on the
                    // section becomes an empty string.
                    DataLink(
                        id = it.id,
                        link = it.link,
                        description = it.description,
                        media = it.media,
                        header = it.header,
                        subheader = it.subheader,
                        action = it.action
                    )
                } ?: emptyList(),
                description = k.description ?: ""
            )
            "categories_horizontal_scrollable" -> Section.CategoriesHorizontalScrollable(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                categories = k.categories ?: emptyList()
            )
            "categories_grid" -> Section.CategoriesGrid(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                displayCount = k.display_count,
                categories = k.categories ?: emptyList(),
                shrinkTitle = k.shrink_title ?: "",
                expandTitle = k.expand_title ?: ""
            )
            "categories_horizontal" -> Section.CategoriesHorizontal(
                id = k.id,
                type = k.type,
                subheader = k.subheader,
                position = k.position,
                header = k.header,
                footer = k.footer,
                categories = k.categories ?: emptyList()
            )
            // Section types the app does not display
            else -> null
        }
    }
}
