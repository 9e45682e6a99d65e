/*
 * Child of the account component that injects the address-editing and cards activities, with
 * bindings kept per address scope.
 */
package com.brasaria.account.di

import com.brasaria.account.CardsActivity
import com.brasaria.account.EditAddressActivity
import dagger.Subcomponent

@Subcomponent(modules = [EditAddressModule::class, AddressFragmentModule::class])
@AddressScope
interface AddressComponent {

    fun inject(activity: EditAddressActivity)

    fun inject(activity: CardsActivity)
}
