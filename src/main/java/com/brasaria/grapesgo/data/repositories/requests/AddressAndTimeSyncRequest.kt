/*
 * Refreshes the stored addresses from the server, then fetches delivery times for the stored
 * delivery address and saves them. The refresh comes first so the delivery address is read after
 * the server's list has been stored.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.DeliveryTimesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressAndTimeSyncRequest(
    private val lannorixApi: LannorixApi,
    private val addressDao: AddressDao,
    private val deliveryTimesDao: DeliveryTimesDao
) : ApiRequest5<Unit>() {

    override suspend fun start(): Unit =
        withContext(Dispatchers.IO) {
            val addressesResponse = lannorixApi.getAddresses()
            addressDao.createOrUpdate(addressesResponse.addresses.toTypedArray())
            // With no delivery address stored, no delivery times are requested or saved.
            val selectedAddress = addressDao.getDeliveryAddress() ?: return@withContext
            val deliveryTimes = lannorixApi.getDeliveryTimesSync(
                DeliveryTimesParams(
                    selectedAddress
                )
            )
            deliveryTimesDao.saveNewDeliveryTimes(deliveryTimes)
        }
}
