/*
 * Callbacks for switching, adding or editing (by id) a delivery address.
 */
package com.brasaria.grapesgo.ui

interface AddressChangeListener {
    fun onChangeDeliveryAddress()
    fun onAddNewAddress()
    fun onEditAddress(addressId: String)
}
