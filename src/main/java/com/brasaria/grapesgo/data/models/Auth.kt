/*
 * Stores a user id with its replaceable token; id defaults to 1.
 */
package com.brasaria.grapesgo.data.models

data class Auth(
    val id: Int = 1,
    val userId: Int,
    var token: String
)
