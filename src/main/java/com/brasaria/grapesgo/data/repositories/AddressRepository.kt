/*
 * Gives callers address data by pairing local AddressDao reads with one-shot request objects that
 * talk to LannorixApi. Reads hand back LiveData straight from the DAO. Writes and syncs build a
 * request with the DAOs it needs and call start(). Apart from validation, which returns its
 * response, their results reach observers through the database rather than through return values.
 */
package com.brasaria.grapesgo.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.isComplete
import com.brasaria.grapesgo.data.repositories.requests.AddAddressesRequest
import com.brasaria.grapesgo.data.repositories.requests.AddressAndTimeSyncRequest
import com.brasaria.grapesgo.data.repositories.requests.AddressIndexRequest
import com.brasaria.grapesgo.data.repositories.requests.DeleteAddressRequest
import com.brasaria.grapesgo.data.repositories.requests.DeliveryAddressValidationRequest
import com.brasaria.grapesgo.data.repositories.requests.VoteForAddressRequest
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.VoteAddressParams
import com.brasaria.grapesgo.network.responses.AddressValidationResponse
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AddressRepository @Inject constructor(
        private val lannorixApi: LannorixApi,
        private val addressDao: AddressDao,
        private val deliveryTimesDao: DeliveryTimesDao
) {

    init {
        Timber.d("Uk Address Repository")
    }

    fun getAddress(addressId: String): LiveData<Address> = addressDao.observe(addressId)

    suspend fun setDeliveryAddress(addressId: String) {
        addressDao.setSelectedDeliveryAddress(addressId)
    }

    /**
     * The stored list is emitted first, so cached addresses appear at once. The network index runs
     * only for a logged-in user, and its writes to addressDao flow back through the same source.
     * Uncaught failures go to globalExceptionHandler.
     */
    fun index(): LiveData<List<Address>> = liveData(globalExceptionHandler) {
        emitSource(addressDao.observeAll())

        if (UserRepository.isUserLoggedIn()) {
            loadAddressBook()
        }
    }

    private suspend fun loadAddressBook() {
        AddressIndexRequest(lannorixApi, addressDao).start()
    }

    /**
     * Unlike index, this request is also given deliveryTimesDao, so one sign-in sync can write
     * both addresses and delivery times.
     */
    suspend fun syncAddressAndTimeOnSignIn() {
        AddressAndTimeSyncRequest(lannorixApi, addressDao, deliveryTimesDao).start()
    }

    fun observeDeliveryAddress(): LiveData<Address?> = addressDao.observeDeliveryAddress()

    /**
     * This is the one address operation here whose network response is returned to the caller. The
     * request also receives deliveryTimesDao.
     */
    suspend fun validateDeliveryAddress(address: Address): AddressValidationResponse {
        return DeliveryAddressValidationRequest(lannorixApi, address, deliveryTimesDao).start()
    }

    suspend fun voteAddress(email: String, address: Address) {
        VoteForAddressRequest(VoteAddressParams(email, address), lannorixApi).start()
    }

    suspend fun addAddress(address: Address, newAddress: Boolean) {
        AddAddressesRequest(lannorixApi, addressDao, address, newAddress).start()
    }

    suspend fun delete(address: Address) {
        DeleteAddressRequest(address, lannorixApi, addressDao).start()
    }

    /**
     * Returns false when no addresses are stored, because any on an empty list is false.
     */
    suspend fun userHasCompleteAddresses() = addressDao.getAll().any { it.isComplete() }

    suspend fun getAddressCount() = addressDao.addressCount()
}
