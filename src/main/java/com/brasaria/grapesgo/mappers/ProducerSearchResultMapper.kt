/*
 * Turns a producer search hit into the app's ProducerMatch: it converts each highlight range
 * through SearchMatchMapper and rebuilds the producer from just id, name and media. SearchMapper
 * calls it once for each producer in a search response.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.data.models.Search
import com.brasaria.grapesgo.network.responses.SearchResult
import javax.inject.Inject
import javax.inject.Singleton

/**
 * It is stateless apart from the injected SearchMatchMapper, so one shared instance serves every
 * search.
 */
@Singleton
class ProducerSearchResultMapper @Inject constructor(
    private val searchMatchMapper: SearchMatchMapper
) : Mapper<SearchResult.Producer, Search.Result.ProducerMatch> {
    /**
     * Matches keep their server order. The producer's media is passed through without MediaMapper.
     */
    override fun map(k: SearchResult.Producer): Search.Result.ProducerMatch {
        return with(k) {
            // The producer is read through the explicit k receiver; the inner Producer keeps
            // exactly three fields, so any other producer data in the response does not reach the
            // model.
            Search.Result.ProducerMatch(
                matches = matches.map { searchMatchMapper.map(it) },
                producer = Search.Result.Producer(
                    id = k.producer.id,
                    name = k.producer.name,
                    media = k.producer.media
                )
            )
        }
    }
}
