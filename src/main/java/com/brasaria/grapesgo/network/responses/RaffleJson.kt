/*
 * Raffle details: title, subtitle, status, media, action and wines.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Media
import com.brasaria.grapesgo.data.models.Wine

data class RaffleJson(
    val title: String,
    val subtitle: String,
    val status: String,
    val media: List<Media>,
    val action: String,
    val wines: List<Wine>
) {
    /**
     * Known values for status. Because status is a plain String, callers compare it to these
     * constants, and this class does not reject other values.
     */
    companion object {
        const val STATUS_VALID = "valid"
        const val STATUS_DUPLICATE = "duplicate"
        const val STATUS_INVALID = "invalid"
        const val STATUS_LOGIN_REQUIRED = "login_required"
        const val STATUS_ENDED = "ended"
    }
}
