/*
 * Holds one country's dial-code entry; only dialCode may be null.
 */
package com.brasaria.grapesgo.data.models

data class DialCode(val name: String, val countryCode: String, val dialCode: String?, val fullText: String, val prefix: String) {}
