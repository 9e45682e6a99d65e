package com.brasaria.grapesgo.network.responses

/**
 * Either field may be missing from the error body, like every field of SignUpResponse.
 */
data class SignUpErrorJson(val status: String?, val field: String?)
