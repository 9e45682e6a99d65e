package com.brasaria.grapesgo.ui

/**
 * Single-callback listener. The Boolean selects between the log-in and register requests.
 */
interface AuthListener {
    /**
     * Called when the user requests to log in or register
     */
    fun onAuthRequest(logInRequest: Boolean)
}
