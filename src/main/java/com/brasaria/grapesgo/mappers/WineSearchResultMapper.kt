package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.Search
import com.brasaria.grapesgo.network.responses.SearchResult
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WineSearchResultMapper @Inject constructor(
    private val searchMatchMapper: SearchMatchMapper,
    private val mediaMapper: MediaMapper
) : Mapper<SearchResult.Product, Search.Result.ProductMatch> {

    /**
     * Matches keep their server order. Each product media goes through MediaMapper, so its
     * cloudinaryBucket comes from cloudinary_bucket and the list order is preserved.
     */
    override fun map(k: SearchResult.Product): Search.Result.ProductMatch {
        return with(k) {
            Search.Result.ProductMatch(
                matches = matches.map { searchMatchMapper.map(it) },
                product = Search.Result.Product(
                    id = k.product.id,
                    name = k.product.name,
                    media = k.product.media.map {
                        mediaMapper.map(it)
                    }
                )
            )
        }
    }
}
