/*
 * String keys for bundle and intent extras and saved values, HTTP query parameter and header
 * names, and integer request and result codes for activity results. Whatever writes and reads a
 * value must use the same constant, because the strings are matched exactly and several constants
 * share one value.
 */
package com.brasaria.grapesgo.constants

const val KEY_POSTCODE_VALIDATION_RESULT = "postcode_validation_result"
const val KEY_STORY_PROCESSING_TYPE = "story_processing_type"
const val KEY_PUBLIC_VIDEO_ID = "public_video_id"
/**
 * These two names and KEY_GOOGLE_PAY_GATEWAY follow the Google Pay tokenization parameter names
 * for a Stripe gateway, and they pair with GOOGLE_PAY_GATEWAY and STRIPE_VERSION in Values.kt.
 */
const val KEY_STRIPE_PUBLISHABLE_KEY = "stripe:publishableKey"
const val KEY_STRIPE_VERSION = "stripe:version"
const val KEY_GOOGLE_PAY_GATEWAY = "gateway"
const val KEY_GOOGLE_PAY_PUBLIC_KEY = "publicKey"
const val KEY_FORCE_UPDATE = "force_update"
const val KEY_UPDATE_URL = "update_url"
const val KEY_ZERO_ADDRESSES_DETECTED = "zero_addresses_detected"
const val KEY_INTRO_TOUR_COMPLETED = "intro_tour_completed"

const val KEY_CATEGORY_ID = "category_id"
const val KEY_CATEGORY_TYPE = "category_type"
const val KEY_CATEGORY_NAME = "category_name"
const val KEY_CATEGORY_SLUG = "category_slug"
const val KEY_PRODUCER_ID = "producer_id"
const val KEY_PRODUCER_NAME = "producer_name"

const val KEY_ADDRESS_ID = "address_id"
const val KEY_ADDRESS_DELIVERY_DAYS = "address_delivery_days"
const val KEY_VOUCHER_CODE = "voucher_code"

const val KEY_POSITION = "position"
const val KEY_NAME = "name"
const val KEY_ITEM_COUNT = "item_count"
const val KEY_PRODUCT_ID = "product_id"
const val KEY_PRODUCT_NAME = "product_name"
const val KEY_RELATIVE_POSITION = "relative_position"
const val KEY_SECTION_ID = "section_id"
const val KEY_START_DESTINATION = "start_destination"
/**
 * Uses the ARGS_ prefix although it sits among the KEY_ names.
 */
const val ARGS_EDIT_MODE = "edit_mode"
const val KEY_MEDIA_ID = "media_id"
const val KEY_SCREEN = "screen"
const val KEY_PRODUCT_PRICE = "product_price"
const val KEY_CONTENT_TYPE = "content_type"
const val KEY_WINE_ID = "wine_id"
const val KEY_WINE_PRICE = "wine_price"
const val KEY_WINE_NAME = "wine_name"
/**
 * KEY_CURRENCY and QUERY_PARAMS_CURRENCY share the string currency.
 */
const val KEY_CURRENCY = "currency"
const val KEY_ORDER_ID = "order_id"
const val KEY_PUBLIC_ORDER_ID = "public_order_id"
const val KEY_QUERY = "query"
const val KEY_POSTAL_CODE = "postal_code"
const val KEY_POSTAL_ADDRESS = "postal_address"
const val KEY_QUIZ_QUESTION_NUMBER = "question_number"
const val KEY_LAST_ORDER_BASKET = "last_order_basket"
const val KEY_LAST_ORDER_DATE_PLACED = "last_order_date_placed"
const val KEY_LAST_ORDER_ID = "last_order_id"
/**
 * The string is last_delivery_address, not last_order_delivery_address, so search by the constant
 * rather than the value.
 */
const val KEY_LAST_ORDER_DELIVERY_ADDRESS = "last_delivery_address"
const val KEY_LAST_ORDER_TOTAL = "last_order_total"
const val KEY_LAST_ORDER_VOUCHER = "last_order_voucher"

const val KEY_CHECKOUT_TOTAL = "checkout_total"
const val KEY_DELIVERY_FEE = "delivery_fee"

// User's summary data
const val KEY_LIFETIME_ORDER_COUNT = "lifetime_order_count"
const val KEY_LIFETIME_SPEND = "lifetime_spend"
const val KEY_LIFETIME_SPEND_WITHOUT_CREDITS = "lifetime_spend_without_credits"

// Query parameters
const val QUERY_PARAMS_BOOKMARK = "bookmark"
const val QUERY_PARAMS_PRICE_FROM = "price_from"
const val QUERY_PARAMS_CURRENCY = "currency"
const val QUERY_PARAMS_SORT_BY = "sort_by"
/**
 * The trailing [] marks a repeated parameter, so two sections go out as
 * supported[]=a&supported[]=b.
 */
const val QUERY_PARAMS_SUPPORTED_SECTIONS = "supported[]"
/**
 * Bracketed names nest values under filters, as in filters[price_min]=10; the names ending in []
 * can repeat.
 */
const val QUERY_PARAMS_FILTER_PRICE_MIN = "filters[price_min]"
const val QUERY_PARAMS_FILTER_PRICE_MAX = "filters[price_max]"
const val QUERY_PARAMS_FILTER_CATEGORIES = "filters[categories][]"
const val QUERY_PARAMS_FILTER_WINE_COLOR = "filters[wine_color][]"
const val QUERY_PARAMS_ORDER_STATUSES = "filters[]"
const val QUERY_PARAMS_FILTER_INCLUDE_CATEGORIES = "filters[include_categories][]"
const val QUERY_PARAMS_FILTER_EXCLUDE_CATEGORIES = "filters[exclude_categories][]"
const val QUERY_PARAMS_VOUCHER_CODE = "voucher_code"

// Request headers
const val HTTP_HEADER_AUTHORIZATION = "Authorization"
const val HTTP_HEADER_ACCEPT_LANGUAGE = "Accept-Language"
/**
 * X-Vendor-Id is not a standard HTTP header, unlike the other three.
 */
const val HTTP_HEADER_VENDOR_ID = "X-Vendor-Id"
const val HTTP_HEADER_USER_AGENT = "User-Agent"

// Request codes
const val REQUEST_CODE_QUIZ_COMPLETED = 1
const val REQUEST_CODE_VOUCHER_CODE_VALIDATION = 2

// Request results
const val ACTIVITY_RESULT_USER_AUTHENTICATED = 2
/**
 * Values start at 2, above Android's RESULT_CANCELED (0) and RESULT_FIRST_USER (1), and differ
 * from RESULT_OK (-1).
 */
const val ACTIVITY_RESULT_ADDRESS_DELIVERY_DAYS = 3
const val ACTIVITY_RESULT_USER_DECLINED_LOCATION_SERVICES = 4
const val ACTIVITY_RESULT_ADDRESS_VALID = 5
const val ACTIVITY_RESULT_ADDRESS_INVALID = 6
/**
 * These two sit among the result codes, but they are extra names, not numeric codes.
 */
const val KEY_WECHAT_PAY_RESULT_CODE = "wechat_pay_result_code"
const val KEY_CHECKOUT_RESULT = "checkout_result"

// Arguments
const val ARGS_DIALOG_TITLE = "title"
const val ARGS_DIALOG_BODY = "body"
const val ARGS_DIALOG_BUTTON = "button"
const val ARGS_DIALOG_CANCEL_BTN = "cancel_button"
const val ARGS_HIDE_COUNTRIES = "hide_countries"
const val ARGS_HIDE_WINE_COLORS = "hide_wine_colors"
const val ARGS_CATEGORY_TYPE = "category_type"
const val ARGS_ORDER_TYPE = "order_type"
const val ARGS_IS_LOG_IN = "is_log_in"
