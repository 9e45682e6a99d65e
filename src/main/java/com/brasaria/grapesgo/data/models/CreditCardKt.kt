/*
 * Works out a card's network from its number, ignoring the stored network field, by matching the
 * number against one shared validator built from five brand rule sets.
 */
package com.brasaria.grapesgo.data.models

import com.brasaria.grapesgo.util.CreditCardValidator

fun CreditCard.type(): String? {
    val validator = ccValidator.validate(number)
    // A match on Diners or Discover rules, or no match at all, gives null.
    return when (validator?.first) {
        CreditCardValidator.AMEX_VALIDATOR -> CreditCard.NETWORK_AMEX
        CreditCardValidator.VISA_VALIDATOR -> CreditCard.NETWORK_VISA
        CreditCardValidator.MASTERCARD_VALIDATOR -> CreditCard.NETWORK_MASTERCARD
        else -> null
    }
}

private val ccValidator = CreditCardValidator(
    CreditCardValidator.AMEX + CreditCardValidator.MASTERCARD + CreditCardValidator.VISA
        + CreditCardValidator.DINERS + CreditCardValidator.DISCOVER
)
