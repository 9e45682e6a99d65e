/*
 * Exposes the selected delivery time, the delivery address, the address book and the app mode as
 * LiveData taken from the repositories. Each setter writes back through a repository in a
 * viewModelScope coroutine. That coroutine is cancelled with the ViewModel and reports failures to
 * globalExceptionHandler. Callers get new values by observing the LiveData, not from the returned
 * Job.
 */
package com.brasaria.grapesgo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.DeliveryTimesRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeliveryInfoViewModel(
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository,
    private val deliveryTimesRepository: DeliveryTimesRepository
) : ViewModel() {

    /**
     * A plain flag that lives as long as the ViewModel; nothing in this class sets or reads it.
     */
    var userHasCompleteAddresses = false

    val addressBookData: LiveData<List<Address>>
    val selectedTime: LiveData<DeliveryTime?>
    val deliveryAddress: LiveData<Address?>

    /**
     * Fetched once, so every observer shares the same LiveData instances for the ViewModel's life.
     */
    init {
        selectedTime = this.deliveryTimesRepository.getSelected()
        deliveryAddress = this.addressRepository.observeDeliveryAddress()
        addressBookData = this.addressRepository.index()
    }

    /**
     * Unlike the fields set in init, each call asks the repository again.
     */
    fun appMode(): LiveData<AppMode?> = userRepository.observeAppMode()
    /**
     * Runs in the caller's coroutine, so its exceptions reach the caller and not
     * globalExceptionHandler.
     */
    suspend fun getDeliveryTimes(): DeliveryTimes = deliveryTimesRepository.getAll()

    /**
     * The returned Job lets a caller join the write or cancel it.
     */
    fun setDeliveryTime(deliveryTime: DeliveryTime): Job = viewModelScope.launch(globalExceptionHandler) {
        deliveryTimesRepository.setSelected(deliveryTime)
    }

    fun setDeliveryAddress(addressId: String): Job = viewModelScope.launch(globalExceptionHandler) {
        addressRepository.setDeliveryAddress(addressId)
    }
    /**
     * Takes the raw Int rather than an AppMode and passes it on unchanged.
     */
    fun setAppMode(appMode: Int): Job = viewModelScope.launch(globalExceptionHandler) {
        userRepository.setAppMode(appMode)
    }
    fun setTableNumber(number: String): Job = viewModelScope.launch(globalExceptionHandler) {
        userRepository.setTableNumber(number)
    }
}
