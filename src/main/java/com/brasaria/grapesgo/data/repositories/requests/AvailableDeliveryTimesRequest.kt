/*
 * Fetches the delivery times open to one address from the remote API, saves them through the DAO
 * and then returns that same object.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.DeliveryTimesParams

class AvailableDeliveryTimesRequest(
    private val lannorixApi: LannorixApi,
    private val deliveryTimesDao: DeliveryTimesDao,
    private val address: Address
) : ApiRequest5<DeliveryTimes>() {

    override suspend fun start(): DeliveryTimes {
        return lannorixApi.getDeliveryTimes(DeliveryTimesParams(address))
            .also {
                // If the API call throws, nothing is saved and the exception leaves start.
                deliveryTimesDao.saveNewDeliveryTimes(it)
            }
    }
}
