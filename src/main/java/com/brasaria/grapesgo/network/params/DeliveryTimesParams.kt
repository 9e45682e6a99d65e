/*
 * Holds one address as a request parameter; equality follows that address.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.models.Address

data class DeliveryTimesParams(val address: Address)
