/*
 * Maps a card number to a lowercase network name by asking CreditCardValidator which network
 * validator, if any, accepted it.
 */
package com.brasaria.grapesgo.util

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CCValidator @Inject constructor(private val creditCardValidator: CreditCardValidator) {

    fun validate(number: String): Pair<CodeValidator<String>, Any>? {
        return creditCardValidator.validate(number)
    }

    fun getNetwork(cardNumber: String): String? {
        // A failed validation, a null result and any validator not listed below all give null.
        return when (validate(cardNumber)?.first) {
            CreditCardValidator.AMEX_VALIDATOR -> "amex"
            CreditCardValidator.VISA_VALIDATOR -> "visa"
            CreditCardValidator.MASTERCARD_VALIDATOR -> "mastercard"
            CreditCardValidator.DISCOVER_VALIDATOR -> "discover"
            CreditCardValidator.DINERS_VALIDATOR -> "diners"
            else -> null
        }
    }
}
