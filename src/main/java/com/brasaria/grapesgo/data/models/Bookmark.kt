/*
 * Pairs a bookmarked product id with the Date it was inserted.
 */
package com.brasaria.grapesgo.data.models

import java.util.Date

data class Bookmark(
    val productId: Int,
    val insertedAt: Date
)
