/*
 * Gives the intro tour screen access to repository data. checkAppVersion hands back a Retrofit
 * Call that the caller still has to execute or enqueue. The address-book check runs in
 * viewModelScope, so it is cancelled when this ViewModel is cleared.
 */
package com.brasaria.feature.splash.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brasaria.grapesgo.data.models.AppVersion
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.UserRepository

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import retrofit2.Call

class IntroTourVideoViewModel(
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository
) : ViewModel() {

    fun checkAppVersion(): Call<AppVersion> =
        userRepository.checkAppVersion()

    fun isUserAddressBookEmptyAsync(): Deferred<Boolean> = viewModelScope.async {
        // A count of exactly 0 yields true, and any positive count yields false.
        addressRepository.getAddressCount() == 0
    }
}
