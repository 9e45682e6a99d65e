/*
 * Pairs a status string with the Address it refers to.
 */
package com.brasaria.grapesgo.data.repositories.requests.models

import com.brasaria.grapesgo.data.models.Address

data class AddressValidation(
    val status: String,
    val address: Address
)
