/*
 * Holds an index and a length; each Search.Result carries a list of these.
 */
package com.brasaria.grapesgo.data.models

data class SearchMatch(
    val length: Int,
    val index: Int
)
