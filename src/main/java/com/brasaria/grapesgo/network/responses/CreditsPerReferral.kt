/*
 * Pairs the credit value granted per referral with its currency.
 */
package com.brasaria.grapesgo.network.responses

data class CreditsPerReferral(val value: Double, val currency: String)
