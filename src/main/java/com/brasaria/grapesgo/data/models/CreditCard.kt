/*
 * Models a saved payment card with its holder and billing address; Moshi reads and writes it, and
 * each @Json annotation maps a renamed property to its snake_case wire key.
 */
package com.brasaria.grapesgo.data.models

import com.squareup.moshi.Json

import java.util.Date

/**
 * Only gender and synced are var, and only they declare defaults (null and false); network,
 * addressLine2, gender and setUpIntentClientSecret are the nullable properties.
 */
data class CreditCard(
    val displayNumber: String,
    val network: String?,
    val number: String,
    @Json(name = "security_code") val cvv: String,
    @Json(name = "expiration_month") val expiryMonth: String,
    @Json(name = "expiration_year") val expiryYear: String,
    @Json(name = "holder_given_name") val firstName: String,
    @Json(name = "holder_family_name") val lastName: String,
    @Json(name = "address1") val addressLine1: String,
    @Json(name = "address2") val addressLine2: String?,
    val city: String,
    val state: String,
    @Json(name = "postal_code") val postcode: String,
    @Json(name = "country_code") val country: String,
    @Json(name = "gender") var gender: String? = null,
    val validated: Boolean,
    @Json(name = "setupintent_client_secret") val setUpIntentClientSecret: String?,
    var synced: Boolean = false,
    @Json(name = "date_created") val dateCreated: Date
) {
    /**
     * These are the values the type() extension returns; it never returns the diners or discover
     * names.
     */
    companion object {
        const val NETWORK_AMEX = "amex"
        const val NETWORK_VISA = "visa"
        const val NETWORK_MASTERCARD = "mastercard"
        const val NETWORK_DINERS = "diners"
        const val NETWORK_DISCOVER = "discover"
    }
}
