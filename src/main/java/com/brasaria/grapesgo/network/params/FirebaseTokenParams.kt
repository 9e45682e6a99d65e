/*
 * Wraps a single token string as a request parameter object.
 */
package com.brasaria.grapesgo.network.params

data class FirebaseTokenParams(val token: String)
