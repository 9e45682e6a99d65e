/*
 * Holds a notification id, a string placeholder id, temporary file name parts, fragment
 * identifiers, Google Pay gateway settings and a coroutine exception handler. The handler only
 * prints the stack trace to standard error and does not rethrow.
 */
package com.brasaria.grapesgo.constants

import kotlinx.coroutines.CoroutineExceptionHandler

// Notifications
const val NOTIFICATION_ID_STORY_PROCESSING = 1000

const val UNKNOWN_ID = "-1"

// Parameters for story file actions
const val TMP_FILE_STORY_PREFIX = "lannorix_story_"
const val TMP_FILE_STORY_SUFFIX = ".mp4"

// Fragment identifiers
const val MAP_SEARCH_FRAGMENT = 1
const val ADDRESS_SEARCH_FRAGMENT = 2
const val PAYMENT_INFORMATION_FRAGMENT = 3
const val CREDITS_FRAGMENT = 4
const val CREDITS_VOUCHER_CODE_FRAGMENT = 5
const val EXPLORE_FRAGMENT = 6
const val ADDRESS_BOOK_FRAGMENT = 0

// Google Pay
const val GOOGLE_PAY_GATEWAY = "stripe"
const val STRIPE_VERSION = "2018-11-08"

// Exception handler
val globalExceptionHandler =
    CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
