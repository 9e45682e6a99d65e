package com.brasaria.grapesgo.interfaces

interface TokenService {
    /**
     * Suspends until a token string is returned, so call it from a coroutine.
     */
    suspend fun requestToken(): String
}
