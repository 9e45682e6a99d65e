/*
 * Wraps one Search under a search property and adds no other fields.
 */
package com.brasaria.grapesgo.network.responses

data class SearchResponse(
    val search: Search
)
