/*
 * Declares the callback that receives the link string of a tapped row.
 */
package com.brasaria.home.ui.home

interface LinkClickListener {
    fun onLinkClicked(uri: String)
}
