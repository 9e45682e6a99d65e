/*
 * Carries one address as plain fields; the first nine must be passed on each construction, though
 * each may be null, while the rest default to null when left out.
 */
package com.brasaria.grapesgo.network.params

import java.util.Date

data class Address(
    val zip: String?,
    val country: String?,
    val city: String?,
    val state: String?,
    val address2: String?,
    val address1: String?,
    val last_name: String?,
    val first_name: String?,
    val phone: String?,
    val nickname: String? = null,
    val id: String? = null,
    val notes: String? = null,
    val date_created: Date? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
