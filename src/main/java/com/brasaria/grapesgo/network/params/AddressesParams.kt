/*
 * Wraps a list of data.models Address, which the explicit import selects over this package's own
 * Address.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.models.Address

data class AddressesParams(
    val addresses: List<Address>
)
