/*
 * Fetches the address list from the server, stores it locally and returns it.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.network.LannorixApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddressIndexRequest(
    private val lannorixApi: LannorixApi,
    private val addressDao: AddressDao
) : ApiRequest5<List<Address>>() {

    override suspend fun start(): List<Address> = withContext(Dispatchers.IO) {
        val addressesResponse = lannorixApi.getAddresses()
        addressDao.createOrUpdate(addressesResponse.addresses.toTypedArray())
        // Returns the list as received from the server, not one read back from the store.
        addressesResponse.addresses
    }
}
