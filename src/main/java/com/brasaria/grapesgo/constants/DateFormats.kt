/*
 * Pattern strings in java.text.SimpleDateFormat letter syntax; for example 15:00 formatted with ha
 * gives 3PM, and with HH:mm gives 15:00.
 */
package com.brasaria.grapesgo.constants

const val DATE_FORMAT_DAY_PLUS_FULL_DATE = "EEEE, MMMM d yyyy"
const val DATE_FORMAT_DAY_PLUS_DATE = "EEEE, MMMM d"
const val DATE_FORMAT_FULL_DAY = "EEEE"
const val DATE_FORMAT_FULL_DATE = "MMM d yyyy"
const val DATE_FORMAT_TIME_ONLY = "ha"
const val DATE_FORMAT_TIME_ONLY_24HR = "HH:mm"
const val DATE_FORMAT_FULL_DATE_2 = "d MMMM yyyy"
/**
 * Has no zone field, so times are read and written in the formatter's own zone.
 */
const val DATE_FORMAT_ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss"
const val DATE_FORMAT_VIDEO_TIMESTAMP = "mm:ss"
const val DATE_FORMAT_CREDIT_TIMESTAMP = "d MMMM"
const val DATE_FORMAT_ORDER_DATE = "HH:mm dd/MM/yyyy"
const val DATE_FORMAT_DELIVERY_TIME = "HH:mm"
const val DATE_FORMAT_LAUNCH_DATE = "EEE d MMM"
