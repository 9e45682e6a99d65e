/*
 * Response wrapper holding the list of addresses in an address book.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Address

data class AddressBookResponse(val addresses: List<Address>)
