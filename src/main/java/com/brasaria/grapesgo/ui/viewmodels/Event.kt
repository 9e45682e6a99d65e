package com.brasaria.grapesgo.ui.viewmodels

/**
 * A value handed out by LiveData that is to be handled once, such as an error to show.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * The content the first time, null after that.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
