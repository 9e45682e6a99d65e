package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.data.models.base.ShippingAddress

/**
 * Adapts Address to ShippingAddress. Each accessor reads the wrapped Address on every call, so
 * nothing is copied or cached here; a missing text reads as "".
 */
class ShippingAddressImpl(private val address: Address) : ShippingAddress {

    override fun id() = address.id

    override fun phone() = address.phone.orEmpty()

    override fun notes() = address.notes.orEmpty()

    override fun nickname() = address.nickname.orEmpty()

    override fun firstName() = address.firstName.orEmpty()

    override fun lastName() = address.lastName.orEmpty()

    override fun name() = address.name.orEmpty()

    /**
     * The interface's line1 and line2 map to Address's address1 and address2.
     */
    override fun line1() = address.address1.orEmpty()

    override fun line2() = address.address2.orEmpty()

    override fun city() = address.city.orEmpty()

    override fun state() = address.state.orEmpty()

    override fun postcode() = address.postcode.orEmpty()

    override fun country() = address.country.orEmpty()

    override fun latitude(): Double = address.latitude

    override fun longitude(): Double = address.longitude
}
