/*
 * Pairs a country name with its dial code and country code.
 */
package com.brasaria.grapesgo.data.models

data class CountryDialCode(val name: String, val dial_code: String, val code: String)
