package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.data.models.base.ShippingAddress

/**
 * Adapts Address to ShippingAddress. Each accessor reads the wrapped Address on every call, so
 * nothing is copied or cached here.
 */
class ShippingAddressImpl(private val address: Address) : ShippingAddress {

    override fun id() = address.id

    override fun phone() = address.phone

    override fun notes() = address.notes

    override fun nickname() = address.nickname

    override fun firstName() = address.firstName

    override fun lastName() = address.lastName

    override fun name() = address.name

    /**
     * The interface's line1 and line2 map to Address's address1 and address2.
     */
    override fun line1() = address.address1

    override fun line2() = address.address2

    override fun city() = address.city

    override fun state() = address.state

    override fun postcode() = address.postcode

    override fun country() = address.country

    override fun latitude(): Double = address.latitude

    override fun longitude(): Double = address.longitude
}
