/*
 * Base payment contract: each payment detail reports its type as a string.
 */
package com.brasaria.grapesgo.interfaces

interface PaymentDetails {
    fun type(): String
}
