/*
 * Callback that a list calls to ask for more content to load.
 */
package com.brasaria.grapesgo.ui

interface PaginationListener {
    fun loadMoreContent()
}
