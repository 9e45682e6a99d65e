/*
 * Describes a failed checkout by an error code, optionally carrying the credit card it concerns.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.dto.network.CreditCardDTO

data class CheckoutError(
    val error_code: String,
    val payload: CreditCardDTO?
)
