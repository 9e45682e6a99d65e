/*
 * Validates an address with the server and, as a side effect, saves fresh delivery times for the
 * address the server returns.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.DeliveryTimesParams
import com.brasaria.grapesgo.network.responses.AddressValidationResponse

class DeliveryAddressValidationRequest(
    private val lannorixApi: LannorixApi,
    private val address: Address,
    private val deliveryTimesDao: DeliveryTimesDao
) : ApiRequest5<AddressValidationResponse>() {

    override suspend fun start(): AddressValidationResponse {
        // The server's validation response is returned unchanged; also only adds the
        // delivery-times refresh.
        return lannorixApi.validateDeliveryAddress(address).also {
            // Failing to refresh delivery times must not fail the validation itself
            try {
                // Delivery times are queried for the address in the response, not the address
                // passed into this request.
                deliveryTimesDao.saveNewDeliveryTimes(
                    lannorixApi.getDeliveryTimes(DeliveryTimesParams(it.address))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
