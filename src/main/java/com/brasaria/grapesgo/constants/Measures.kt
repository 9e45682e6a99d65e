/*
 * Unit symbols for weight and volume, and locale groups named after the millilitre and centilitre
 * symbols: US and Canada with ml, UK with cl.
 */
package com.brasaria.grapesgo.constants

import java.util.Locale

const val MEASURE_GRAM = "g"
const val MEASURE_KILOGRAM = "kg"
const val MEASURE_POUNDS = "lb"
const val MEASURE_MILLIGRAM = "mg"
const val MEASURE_OUNCES = "oz"
const val MEASURE_LT = "lt"
const val MEASURE_CL = "cl"
const val MEASURE_ML = "ml"

val ML_LOCALES: Array<Locale> = arrayOf(Locale.US, Locale.CANADA)
val CL_LOCALES: Array<Locale> = arrayOf(Locale.UK)
