/*
 * Copies a search highlight range, its start index and length, from the network model into the
 * data model.
 */
package com.brasaria.grapesgo.mappers

import com.brasaria.grapesgo.network.responses.SearchMatch
import javax.inject.Inject
import javax.inject.Singleton
import com.brasaria.grapesgo.data.models.SearchMatch as DataSearchMatch

@Singleton
class SearchMatchMapper @Inject constructor() : Mapper<SearchMatch, DataSearchMatch> {
    override fun map(k: SearchMatch): DataSearchMatch {
        return with(k) {
            // Both numbers are copied as received, with no check against the text they refer to.
            DataSearchMatch(
                length = length,
                index = index
            )
        }
    }
}
