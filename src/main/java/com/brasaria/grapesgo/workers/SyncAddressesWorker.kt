/*
 * Runs an address sync as a background job, in a fixed order. Unsynced complete local addresses
 * are posted to the API, and the address book in the response is stored as synced. The ids from
 * that response then drive the DAO's old-address cleanup, and delivery times are refreshed for the
 * stored delivery address. Each step depends on the one before it, so reordering them would clean
 * up or fetch times against stale data.
 */
package com.brasaria.grapesgo.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.isComplete
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.AddressesParams
import com.brasaria.grapesgo.network.params.DeliveryTimesParams
import com.brasaria.grapesgo.network.responses.AddressBookResponse
import timber.log.Timber

class SyncAddressesWorker(
        context: Context,
        workerParameters: WorkerParameters,
        private val addressDao: AddressDao,
        private val deliveryTimesDao: DeliveryTimesDao,
        private val lannorixApi: LannorixApi
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        Timber.d("*********************************** SYNCING ADDRESSES **************************************")
        // A signed-out user ends the job as success, not failure, so WorkManager does not schedule
        // a retry and no network calls are made.
        if (!UserRepository.isUserLoggedIn()) {
            Timber.d("User not signed in. Aborting sync.")
            return Result.success()
        }
        val response = sendApiUnsyncedAddresses()
        val syncedAddresses = saveSyncedAddresses(response)
        deleteOldAddresses(syncedAddresses)
        updateDeliveryTimes()

        return Result.success()
    }

    private suspend fun updateDeliveryTimes() {
        // With no delivery address stored, delivery times are left unchanged.
        val address = addressDao.getDeliveryAddress() ?: return
        val params = DeliveryTimesParams(address)
        val deliveryTimes = lannorixApi.getDeliveryTimes(params)
        deliveryTimesDao.saveNewDeliveryTimes(deliveryTimes)
    }

    private suspend fun deleteOldAddresses(syncedAddresses: List<Address>) =
            addressDao.deleteOldAddresses(syncedAddresses.map { it.id })

    private suspend fun saveSyncedAddresses(apiResponse: AddressBookResponse): List<Address> {
        val addresses = apiResponse.addresses
        // The list is spread into the DAO's vararg parameter, and every returned address is marked
        // synced.
        addressDao.createOrUpdate(*addresses.toTypedArray(), synced = true)
        return addresses
    }

    // Only complete addresses that have not been synced yet are sent to the API.
    private suspend fun sendApiUnsyncedAddresses(): AddressBookResponse {
        val unsyncedAddresses = addressDao.getSynced(synced = false)
        // The request is sent even when this list is empty, and its response still drives the save
        // and cleanup steps. Incomplete addresses stay unsynced and are checked again on later
        // runs.
        val completeAddresses = unsyncedAddresses.filter { it.isComplete() }
        val addressesParams = AddressesParams(addresses =  completeAddresses)
        return lannorixApi.addAddresses(addressesParams)
    }
}
