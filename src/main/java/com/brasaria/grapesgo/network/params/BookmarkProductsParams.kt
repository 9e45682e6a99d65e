/*
 * Carries a list of integer ids in a single parameter object.
 */
package com.brasaria.grapesgo.network.params

data class BookmarkProductsParams(
    val ids: List<Int>
)
