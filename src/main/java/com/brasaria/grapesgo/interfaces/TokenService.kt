package com.brasaria.grapesgo.interfaces

interface TokenService {
    /**
     * Suspends until a token string is returned, so call it from a coroutine; null when no token
     * can be had.
     */
    suspend fun requestToken(): String?
}
