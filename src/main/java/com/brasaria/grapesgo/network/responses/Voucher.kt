/*
 * Voucher payload whose snake_case property names match the JSON keys directly.
 */
package com.brasaria.grapesgo.network.responses

data class Voucher(
    val value_type: String,
    val code: String,
    val value: Double
)
