/*
 * Removes one address locally through the DAO, then on the server by its id.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.network.LannorixApi

class DeleteAddressRequest(
    private val address: Address,
    private val lannorixApi: LannorixApi,
    private val addressDao: AddressDao
) : ApiRequest5<Unit>() {

    override suspend fun start() {
        // The local row is already gone before the server call, even if that call throws.
        addressDao.delete(address)
        lannorixApi.deleteAddress(address.id)
    }
}
