/*
 * A bookmarked product together with the date it was inserted.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Product
import java.util.Date

data class Bookmark(val product: Product, val inserted_at: Date)
