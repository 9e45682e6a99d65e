/*
 * Holds a referred user's id, first and last name, and media.
 */
package com.brasaria.grapesgo.network.responses

data class ReferralUser(
    val id: Int,
    val first_name: String,
    val last_name: String,
    val media: List<Media>
)
