/*
 * Holds the address being edited and the current user for the screens that share this view model.
 * On creation it subscribes to the repository's address for the given id and copies each non-null
 * emission into address. The UI then edits that same object in place through the field setters and
 * updateLatLng. voteForAddress sends whichever object is current when its coroutine runs, so edits
 * made before that are included.
 */
package com.brasaria.account.ui.addresses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class EditAddressViewModel(
    private val addressId: String?,
    private val addressRepository: AddressRepository,
    userRepository: UserRepository,
    private val analytics: Analytics
) :
    ViewModel() {

    /**
     * Passes the repository's cached current user through unchanged.
     */
    val currentUser: LiveData<CurrentUser> = userRepository.cachedCurrentUser.getAsLiveData()

    private val _address = MediatorLiveData<Address>()
    val address: LiveData<Address>
        get() = _address

    private val _selectedCity = MediatorLiveData<String>()
    val selectedCity: LiveData<String>
        get() = _selectedCity

    private val _selectedAddress = MediatorLiveData<String>()
    /**
     * Each read wraps the source in a new distinct-until-changed LiveData, so an observer sees a
     * repeated equal string only once.
     */
    val selectedAddress: LiveData<String>
        get() = Transformations.distinctUntilChanged(_selectedAddress)

    fun setSelectedAddress(address: String) = _selectedAddress.setValue(address)

    fun setAddress(address: Address) = _address.setValue(address)

    fun getAddressId() = addressId

    /**
     * Writes the coordinates into the loaded Address in place; observers are not notified, and
     * before the first address arrives the call does nothing.
     */
    fun updateLatLng(lat: Double, lng: Double) {
        _address.value?.apply {
            latitude = lat
            longitude = lng
        }
    }

    /**
     * Launches on viewModelScope with the shared exception handler and returns the Job; if no
     * address has loaded, the coroutine ends without calling the repository.
     */
    fun voteForAddress(email: String): Job {
        return viewModelScope.launch(globalExceptionHandler) {
            _address.value?.let { address ->
                addressRepository.voteAddress(email, address)
            }
        }
    }

    init {
        Timber.d("Editing address ID: $addressId")
        // Null emissions are ignored, so the last loaded address is kept; postValue makes a new
        // one visible only after the main thread handles it.
        _address.addSource(addressRepository.getAddress(addressId ?: "")) {
            Timber.d("Cached address ---> $it")
            when (it) {
                null -> {

                }
                else -> _address.postValue(it)
            }
        }
    }

    /**
     * Like the setters below, changes one field of the loaded Address in place without emitting a
     * new value.
     */
    fun setNickname(value: String?) {
        _address.value?.nickname = value
    }

    fun setFirstName(value: String?) {
        _address.value?.firstName = value
    }

    fun setLastName(value: String?) {
        _address.value?.lastName = value
    }

    fun setName(value: String?) {
        _address.value?.name = value
    }

    fun setAddressLine1(value: String?) {
        _address.value?.address1 = value
    }

    fun setAddressLine2(value: String?) {
        _address.value?.address2 = value
    }

    fun setPostcode(value: String?) {
        _address.value?.postcode = value
    }

    fun setCity(value: String?) {
        _address.value?.city = value
    }

    fun setState(value: String?) {
        _address.value?.state = value
    }

    fun setCountry(value: String?) {
        _address.value?.country = value
    }


    fun setPhoneNumber(value: String?) {
        _address.value?.phone = value
    }

    fun setNotes(value: String?) {
        _address.value?.notes = value
    }

    fun setGender(value: String?) {
        _address.value?.gender = value
    }



}
