/*
 * Checks the card validator that UtilModule provides. getNetwork names the network of standard
 * test card numbers, and validate returns a pair for a good number or null for a bad check digit,
 * a wrong length, an unknown prefix, or a network the validator was not built with.
 */
package com.brasaria.grapesgo.util

import com.brasaria.grapesgo.di.modules.UtilModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CCValidatorTest {
    /**
     * The module's provider is called directly, so no dependency graph is built.
     */
    private val validator = UtilModule.providesCreditCardNetworkReader()

    @Test
    fun namesTheNetworkOfEachValidNumber() {
        assertEquals("visa", validator.getNetwork("4111111111111111"))
        assertEquals("mastercard", validator.getNetwork("5555555555554444"))
        assertEquals("mastercard", validator.getNetwork("2223003122003222"))
        assertEquals("amex", validator.getNetwork("378282246310005"))
        assertEquals("discover", validator.getNetwork("6011111111111117"))
        assertEquals("diners", validator.getNetwork("30569309025904"))
        // The validated number is what gets stored.
        assertEquals("4111111111111111", validator.validate("4111111111111111")!!.second)
    }

    @Test
    fun rejectsBadCheckDigitsWrongLengthsAndNetworksNotSelected() {
        assertNull(validator.validate("4111111111111112"))
        assertNull(validator.validate("411111111111111"))
        assertNull(validator.validate("1234567812345670"))
        // This validator is built with VISA alone, so a valid amex number is refused.
        assertNull(CreditCardValidator(CreditCardValidator.VISA).validate("378282246310005"))
    }
}
