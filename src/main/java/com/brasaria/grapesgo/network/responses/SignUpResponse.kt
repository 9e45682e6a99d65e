package com.brasaria.grapesgo.network.responses

/**
 * Either a phone verification response carrying [phone_number_code_pid] and [status],
 * or a signed-in response carrying [user] and [token].
 */
data class SignUpResponse(
    val phone_number_code_pid: String?,
    val user: CurrentUserResponse?,
    val token: String?,
    val error: String?,
    val status: String?
)
