/*
 * Supplies the address id given at construction, which may be null, under the address qualifier.
 */
package com.brasaria.account.di

import dagger.Module
import dagger.Provides

@Module
class EditAddressModule(private val addressId: String?) {

    @Provides
    @AddressScope
    @AddressId
    fun providesAddressId(): String? {
        return addressId
    }
}
