/*
 * A callback for a chosen address search result, which may be null.
 */
package com.brasaria.account.ui.addresses

import com.brasaria.grapesgo.interfaces.AddressSearchResult

interface AddressListener {
    fun onAddressSelected(address: AddressSearchResult?)
}
