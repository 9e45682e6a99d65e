/*
 * Summarises a credit amount in one currency, with an expiring amount and its date that are both
 * nullable.
 */
package com.brasaria.grapesgo.network.responses

import java.util.Date

data class CreditsSummary(
    val date_expiring: Date?,
    val currency: String,
    val amount_expiring: Double?,
    val amount: Double
)
