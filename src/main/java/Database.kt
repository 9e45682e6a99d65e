/**
 * Name and version number for the app's local database.
 */
const val DB_NAME = "lannorix-db-cn"
const val DB_VERSION = 21
