/*
 * Response wrapper holding only a list of bookmarks, with no Meta.
 */
package com.brasaria.grapesgo.network.responses

data class BookmarksJson(val bookmarks: List<Bookmark>)
