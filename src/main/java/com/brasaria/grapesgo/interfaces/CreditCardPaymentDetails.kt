/*
 * PaymentDetails variant that exposes the raw card fields as strings, plus a billing UserAddress.
 */
package com.brasaria.grapesgo.interfaces

import com.brasaria.grapesgo.data.models.base.UserAddress

interface CreditCardPaymentDetails : PaymentDetails {
    fun number(): String
    fun expirationMonth(): String
    fun expirationYear(): String
    fun cvv2(): String
    fun billingAddress(): UserAddress
}
