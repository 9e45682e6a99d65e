/*
 * Bookmarks index response holding the bookmark list plus a Meta object.
 */
package com.brasaria.grapesgo.network.responses

data class BookmarksIndexJson(val bookmarks: List<Bookmark>, val meta: Meta)
