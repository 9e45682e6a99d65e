/*
 * Table names for the app's local database, one string per table, so every declaration or query
 * naming a table uses the same spelling.
 */
package com.brasaria.grapesgo.constants

const val DB_TABLE_NAME_ADDRESS = "addresses"
const val DB_TABLE_NAME_USERS = "users"
const val DB_TABLE_NAME_AUTH = "auth"
const val DB_TABLE_NAME_USER_INFO = "user_info"
const val DB_TABLE_NAME_DELIVERY_TIME = "delivery_time"
const val DB_TABLE_NAME_BOOKMARKS = "bookmarks"
const val DB_TABLE_APP_MODE = "app_mode"
const val DB_TABLE_APP_COUNTS = "app_counts"
const val DB_TABLE_NAME_PAYMENT_METHOD = "payment_methods"
const val DB_TABLE_NAME_CREDIT_CARDS = "credit_cards"
const val DB_TABLE_NAME_ORDERS = "orders"
const val DB_TABLE_NAME_LINE_ITEMS = "line_items"
const val DB_TABLE_NAME_SHOP_ITEMS = "shop_items"
const val DB_TABLE_NAME_PAGINATION = "pagination"
const val DB_TABLE_PRODUCTS = "products"
const val DB_TABLE_ANNOUNCEMENTS = "announcements"
/**
 * Same string as KEY_VOUCHER_CODE and QUERY_PARAMS_VOUCHER_CODE, which name a key and a parameter
 * rather than a table.
 */
const val DB_TABLE_VOUCHER_CODE = "voucher_code"
