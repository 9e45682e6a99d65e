/*
 * Holds one wine review decoded from JSON, where id and wineId default to 0 and vintageYear is
 * nullable.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json
import java.util.Date

data class Review(
    val id: Int = 0,
    val wineId: Int = 0,
    val text: String,
    @Json(name = "is_featured") val isFeatured: Boolean,
    @Json(name = "inserted_at") val insertedAt: Date,
    val user: User,
    @Json(name = "vintage_year") val vintageYear: Int?
)
