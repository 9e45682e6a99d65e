/*
 * Implements PaymentDetails by returning the type string it was constructed with.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.interfaces.PaymentDetails

class AppPaymentDetails(private val type: String) : PaymentDetails {

    override fun type(): String {
        return type
    }
}
