/*
 * Handles delivery slots for the address currently chosen for delivery. The chosen slot is saved
 * and read through DeliveryTimesDao, keyed by that address's id. getAll checks the stored delivery
 * address before asking LannorixApi for available slots. The class is its own CoroutineScope on
 * Dispatchers.IO.
 */
package com.brasaria.grapesgo.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.brasaria.grapesgo.data.dao.AddressDao
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.repositories.requests.AvailableDeliveryTimesRequest
import com.brasaria.grapesgo.network.LannorixApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

@Singleton
class DeliveryTimesRepository @Inject constructor(
    private val deliveryTimesDao: DeliveryTimesDao,
    private val addressDao: AddressDao,
    private val lannorixApi: LannorixApi
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    suspend fun setSelected(time: DeliveryTime) {
        // The DAO's return value is used only for this log line.
        Timber.d("Saving delivery time -- ${deliveryTimesDao.saveDeliveryTime(time)}")
    }

    fun getSelected(): LiveData<DeliveryTime?> {
        // switchMap resubscribes whenever the delivery address changes, so the time follows the
        // address. When the address becomes null, the result stops tracking any time and keeps its
        // last value.
        return Transformations.switchMap(addressDao.observeDeliveryAddress()) {
            it?.let { address ->
                deliveryTimesDao.getDeliveryTime(
                    address.id
                )
            }
        }
    }

    /**
     * With no stored delivery address, or a null result from the request,
     * UserAddressNotFoundException is thrown. An address with deliveryDays = -1 throws
     * UserAddressUndeliverableException before any request is built.
     */
    suspend fun getAll(): DeliveryTimes {
        val address = addressDao.getDeliveryAddress() ?: throw DeliveryTime.UserAddressNotFoundException
        if (address.deliveryDays == -1) throw DeliveryTime.UserAddressUndeliverableException

        return AvailableDeliveryTimesRequest(
            lannorixApi,
            deliveryTimesDao,
            address
        ).start() ?: throw DeliveryTime.UserAddressNotFoundException
    }
}
