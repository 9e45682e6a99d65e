/*
 * PaymentDetails variant that carries a single token string instead of card fields.
 */
package com.brasaria.grapesgo.interfaces

interface TokenizedPaymentDetails : PaymentDetails {
    fun token(): String
}
