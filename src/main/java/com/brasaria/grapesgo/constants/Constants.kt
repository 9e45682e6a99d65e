package com.brasaria.grapesgo.constants

// Play store
const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=co.lannorix.app"

// Stock related constants
const val LOW_STOCK_WARNING_THRESHOLD = 13

// Basket
const val MAX_BASKET_QTY_PER_WINE = 60

// Deep links
const val DEEP_LINK_HOME = "lannorix-cn://home"
const val DEEP_LINK_EXPLORE = "lannorix-cn://explore"
const val DEEP_LINK_QUIZ = "lannorix-cn://quiz"
const val DEEP_LINK_RATING = "lannorix-cn://rating"
const val DEEP_LINK_ORDERS = "lannorix-cn://orders/list"
const val DEEP_LINK_REFER = "lannorix-cn://refer"
/**
 * Uses the same lannorix-cn scheme as the deep links above, and only the host and path differ.
 */
const val URI_POSTCODE_LOOKUP = "lannorix-cn://postcodelookup"
const val DEEP_LINK_AUTH = "lannorix-cn://auth"
const val DEEP_LINK_RAFFLE = "lannorix-cn://raffle"

// Build flavors
const val BUILD_FLAVOR_CHINA = "china"
const val BUILD_FLAVOR_UK = "uk"
