/*
 * Adapts a CreditCard to the payment-details and address interfaces by reading straight from the
 * wrapped card, so one object serves as both the payment method and its own billing address.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.data.models.base.UserAddress
import com.brasaria.grapesgo.interfaces.CreditCardPaymentDetails

class CreditCardPaymentDetailsImpl(private val creditCard: CreditCard) :
    CreditCardPaymentDetails,
    UserAddress {

    override fun firstName(): String {
        return creditCard.firstName
    }

    override fun lastName(): String {
        return creditCard.lastName
    }

    /**
     * Returns the first name alone, the same value as firstName().
     */
    override fun name(): String {
        return creditCard.firstName
    }

    override fun line1(): String {
        return creditCard.addressLine1
    }

    /**
     * A missing second address line becomes an empty string, since this interface returns non-null
     * values.
     */
    override fun line2(): String {
        return creditCard.addressLine2.orEmpty()
    }

    override fun city(): String {
        return creditCard.city
    }

    override fun state(): String {
        return creditCard.state
    }

    override fun postcode(): String {
        return creditCard.postcode
    }

    override fun country(): String {
        return creditCard.country
    }

    override fun expirationMonth(): String {
        return creditCard.expiryMonth
    }

    override fun expirationYear(): String {
        return creditCard.expiryYear
    }

    override fun number(): String {
        return creditCard.number
    }

    override fun cvv2(): String {
        return creditCard.cvv
    }

    /**
     * Returns itself, so the billing address reads the same card fields as the methods above.
     */
    override fun billingAddress(): UserAddress {
        return this
    }

    /**
     * The card holds no location, so both coordinates are fixed at 0.0.
     */
    override fun latitude(): Double {
        return 0.0
    }

    override fun longitude(): Double {
        return 0.0
    }

    /**
     * Always the literal "card" for this kind of payment.
     */
    override fun type(): String {
        return "card"
    }
}
