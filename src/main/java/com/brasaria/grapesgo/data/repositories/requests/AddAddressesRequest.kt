/*
 * Saves one address to the local store as soon as the request is built. When started, it uploads
 * the address and stores the server's reply. Start first waits for the local save, so the local
 * copy exists even when the user is logged out.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.AddressesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddAddressesRequest(
    private val lannorixApi: LannorixApi,
    private val addressDao: AddressDao,
    private val address: Address,
    private val setAsSelectedAddress: Boolean = false
) :
    ApiRequest5<Unit>() {

    /**
     * Launched from init, so the local save can finish before start is ever called; start joins it
     * so the upload only begins after that save.
     */
    private val localSaveJob: Job

    init {
        localSaveJob = GlobalScope.launch(globalExceptionHandler) {
            addressDao.createOrUpdate(arrayOf(address))
            if (setAsSelectedAddress) {
                // store the selection locally right away
                addressDao.setSelectedDeliveryAddress(address.id)
            }
        }
    }

    override suspend fun start(): Unit =
        withContext(Dispatchers.IO) {
            localSaveJob.join()
            // When logged out, start returns without a network call and the address stays only in
            // the local store.
            if (!UserRepository.isUserLoggedIn()) {
                return@withContext
            }
            val params = AddressesParams(listOf(address))
            val addAddressesResponse = lannorixApi.addAddressesSync(params)
            addressDao.createOrUpdate(addAddressesResponse.addresses.toTypedArray(), true)
        }
}
