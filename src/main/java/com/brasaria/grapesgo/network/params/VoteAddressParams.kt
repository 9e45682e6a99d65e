/*
 * Request body pairing an email with an address for an address vote.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.models.Address

data class VoteAddressParams(val email: String, val address: Address)
