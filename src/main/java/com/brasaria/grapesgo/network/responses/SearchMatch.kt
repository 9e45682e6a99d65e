/*
 * An index and a length; each SearchResult subclass carries a list of these.
 */
package com.brasaria.grapesgo.network.responses

data class SearchMatch(
    val length: Int,
    val index: Int
)
