/*
 * Models a version-check response, with update_url mapped by Moshi and a constant for the blocked
 * status.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json

data class AppVersion(
    val status: String,
    @Json(name = "update_url") val updateUrl: String?,
    val force: Boolean
) {
    companion object {
        const val STATUS_BLOCKED = "blocked"
    }
}
