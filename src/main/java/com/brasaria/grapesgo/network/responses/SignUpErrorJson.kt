package com.brasaria.grapesgo.network.responses

/**
 * Both fields are non-nullable, unlike every field of SignUpResponse.
 */
data class SignUpErrorJson(val status: String, val field: String)
