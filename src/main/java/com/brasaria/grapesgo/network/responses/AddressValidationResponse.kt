/*
 * Response pairing a validation status string with the address it refers to.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Address

data class AddressValidationResponse(val status: String, val address: Address)
