/*
 * Implements the Room database from two parallel arrays: TABLES names 18 tables and CREATE_TABLES
 * holds their statements in the same order. The delegate built in createOpenHelper uses these
 * arrays to create, drop and check the tables. When Room opens the file, the delegate stores the
 * database and starts the invalidation tracker, which watches every table in TABLES.
 * clearAllTables empties those same tables in one transaction. Each DAO accessor builds its
 * implementation once, passing this database to it, and returns that instance on every later call.
 */
package com.brasaria.grapesgo.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.brasaria.grapesgo.data.dao.AddressDao;
import com.brasaria.grapesgo.data.dao.AddressDao_Impl;
import com.brasaria.grapesgo.data.dao.BasketItemDao;
import com.brasaria.grapesgo.data.dao.BasketItemDao_Impl;
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao;
import com.brasaria.grapesgo.data.dao.DeliveryTimesDao_Impl;
import com.brasaria.grapesgo.data.dao.OrderDao;
import com.brasaria.grapesgo.data.dao.OrderDao_Impl;
import com.brasaria.grapesgo.data.dao.PaymentMethodDao;
import com.brasaria.grapesgo.data.dao.PaymentMethodDao_Impl;
import com.brasaria.grapesgo.data.dao.ProductDao;
import com.brasaria.grapesgo.data.dao.ProductDao_Impl;
import com.brasaria.grapesgo.data.dao.ShopItemDao;
import com.brasaria.grapesgo.data.dao.ShopItemDao_Impl;
import com.brasaria.grapesgo.data.dao.UserDao;
import com.brasaria.grapesgo.data.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The database of the checked-in DAO _Impl classes: every table their SQL reads and writes, with
 * the table and column names of constants/Database.kt.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GrapesDatabase_Impl extends GrapesDatabase {
  // Each name must match the table in the CREATE_TABLES entry at the same index, because
  // onValidateSchema pairs the two arrays by index. dropAllTables, clearAllTables and the
  // invalidation tracker also take their table list from this array alone.
  private static final String[] TABLES = {"users", "auth", "user_info", "app_mode", "app_counts",
      "announcements", "addresses", "delivery_time", "payment_methods", "orders", "products",
      "line_items", "pagination", "bookmarks", "wines", "wine_details", "reviews", "voucher_code"};

  // Every statement uses IF NOT EXISTS, so createAllTables leaves an existing table untouched even
  // when its columns differ. Validation splits each statement on ", " after the first '(' and
  // treats each piece that starts with a backquote as a column. A column must therefore be written
  // as "`name` TYPE ...", and no column definition may contain ", ".
  private static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `name` TEXT, `media` TEXT, `email` TEXT, `gender` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `auth` (`auth_id` INTEGER NOT NULL, `auth_user_id` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`auth_id`))",
      "CREATE TABLE IF NOT EXISTS `user_info` (`info_user_id` INTEGER NOT NULL, `quiz_complete` INTEGER NOT NULL, `phone_number` TEXT, `referral_code` TEXT, `is_wine_recommendations_customized` INTEGER NOT NULL, `total_spend_without_credits` REAL NOT NULL, `total_spend_currency` TEXT, `total_spend` REAL NOT NULL, `total_orders_count` INTEGER NOT NULL, `is_placeholder_profile_picture` INTEGER NOT NULL, PRIMARY KEY(`info_user_id`))",
      "CREATE TABLE IF NOT EXISTS `app_mode` (`type` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `tableNumber` TEXT, PRIMARY KEY(`type`))",
      "CREATE TABLE IF NOT EXISTS `app_counts` (`type` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`type`))",
      "CREATE TABLE IF NOT EXISTS `announcements` (`id` INTEGER NOT NULL, `type` TEXT, `is_seen` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `addresses` (`synced` INTEGER NOT NULL, `user_selected` INTEGER NOT NULL, `id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `name` TEXT, `address_1` TEXT, `address_2` TEXT, `city` TEXT, `state` TEXT, `postcode` TEXT, `country` TEXT, `phone` TEXT, `notes` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `nickname` TEXT, `gender` TEXT, `date_created` INTEGER, `delivery_days` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `delivery_time` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `cut_off_time` INTEGER, `free_shipping_threshold` TEXT, `shipping` TEXT, `delivery_days` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `payment_methods` (`user_selected` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `card_display_number` TEXT, `card_network` TEXT, `card_number` TEXT, `card_cvv` TEXT, `card_expiry_month` TEXT, `card_expiry_year` TEXT, `card_first_name` TEXT, `card_last_name` TEXT, `card_address_line_1` TEXT, `card_address_line_2` TEXT, `card_city` TEXT, `card_state` TEXT, `card_postcode` TEXT, `card_country` TEXT, `card_gender` TEXT, `card_validated` INTEGER, `card_setupintent_client_secret` TEXT, `card_synced` INTEGER, `card_date_created` INTEGER)",
      "CREATE TABLE IF NOT EXISTS `orders` (`next_delivery` INTEGER NOT NULL, `id` INTEGER NOT NULL, `type` TEXT, `tracking_url` TEXT, `variant_id` TEXT, `total` REAL NOT NULL, `subtotal` REAL NOT NULL, `delivery_fee` REAL NOT NULL, `inserted_at` INTEGER, `public_order_number` TEXT, `is_seen` INTEGER NOT NULL, `items` TEXT, `status` TEXT, `delivery` TEXT, `currency` TEXT, `shippingAddress` TEXT, `voucher_code` TEXT, `is_rating_available` INTEGER NOT NULL, `delivery_table_number` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `products` (`id` INTEGER NOT NULL, `default_variant_id` TEXT, `name` TEXT, `media` TEXT, `rating` INTEGER, `producer` TEXT, `is_video_reviews_allowed` INTEGER NOT NULL, `is_bookmarked` INTEGER NOT NULL, `is_available` INTEGER NOT NULL, `variants` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `line_items` (`line_item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` INTEGER NOT NULL, `variant_id` TEXT, `description` TEXT, `media` TEXT, `variant` TEXT, `variant_qty` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `pagination` (`paged_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shop_item_id` INTEGER NOT NULL, `paginatable_type` INTEGER NOT NULL, `paginatable_id` TEXT)",
      "CREATE TABLE IF NOT EXISTS `bookmarks` (`product_id` INTEGER NOT NULL, `inserted_at` INTEGER, PRIMARY KEY(`product_id`))",
      "CREATE TABLE IF NOT EXISTS `wines` (`latest_video_review` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `producer` TEXT, `price` TEXT, `media` TEXT, `rebuy_rating` INTEGER NOT NULL, `variant_id` TEXT, `bookmarked` INTEGER NOT NULL, `available` INTEGER NOT NULL, `variants` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `wine_details` (`wine_id` INTEGER NOT NULL, `year` INTEGER, `vineyard` TEXT, `tasting_note` TEXT, `strength` REAL, `residual_sugar` REAL, `quantity` REAL, `measure` TEXT, `is_vegetarian` INTEGER, `is_vegan` INTEGER, `is_organic` INTEGER, `is_biodynamic` INTEGER, `food_matching` TEXT, `country` TEXT, `city` TEXT, `acidity` REAL, `restaurants` TEXT, `region` TEXT, `group` TEXT, `grape` TEXT, `colour` TEXT, `closure` TEXT, `vinification` TEXT, `video_reviews` TEXT, `categories` TEXT, `recommended_wines` TEXT, `isVideoReviewsAllowed` INTEGER, PRIMARY KEY(`wine_id`))",
      "CREATE TABLE IF NOT EXISTS `reviews` (`review_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fk_wine_id` INTEGER NOT NULL, `text` TEXT, `is_featured` INTEGER NOT NULL, `inserted_at` INTEGER, `vintageYear` INTEGER, `user_id` INTEGER, `user_first_name` TEXT, `user_last_name` TEXT, `user_name` TEXT, `user_media` TEXT, `user_email` TEXT, `user_gender` TEXT)",
      "CREATE TABLE IF NOT EXISTS `voucher_code` (`id` INTEGER NOT NULL, `type` TEXT, `code` TEXT, `value` TEXT, `products` TEXT, `threshold` TEXT, `can_combine_with_credits` INTEGER NOT NULL, `total_value` TEXT, `uses_count` INTEGER, `value_per_order` TEXT, PRIMARY KEY(`id`))"
  };

  // Written into room_master_table when the tables are created, and passed to RoomOpenHelper as
  // both the identity hash and the legacy hash. Room checks the stored value against it when it
  // opens an existing file.
  private static final String IDENTITY_HASH = "6a3c1f0e5b9d4e2f8a7c0b1d2e3f4a5b";

  // Each DAO field starts null and is set once by its accessor while holding the lock on this
  // database. volatile lets the accessor's unlocked null check see an instance published by
  // another thread.
  private volatile UserDao _userDao;

  private volatile OrderDao _orderDao;

  private volatile AddressDao _addressDao;

  private volatile ShopItemDao _shopItemDao;

  private volatile ProductDao _productDao;

  private volatile BasketItemDao _basketItemDao;

  private volatile DeliveryTimesDao _deliveryTimesDao;

  private volatile PaymentMethodDao _paymentMethodDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 8. RoomOpenHelper compares it with the file's stored
    // version to decide whether to create the tables, run migrations, or only validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Statements run in array order, then row 42 of room_master_table receives the identity
        // hash. INSERT OR REPLACE keeps a single row for id 42 even if creation runs again.
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the tables in TABLES are dropped; room_master_table stays in place.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker initialized before any callback's onOpen
        // runs, so a callback that queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migration steps and removes the triggers Room uses to keep FTS content
        // tables in sync.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * A table is valid when it holds every column that its CREATE statement declares.
       */
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Only the presence of columns is checked; types, nullability, keys and extra columns in
        // the file are not compared. For users, the text after the first '(' splits into pieces
        // such as "`id` INTEGER NOT NULL", and substring(1, 3) yields id. The last piece, "PRIMARY
        // KEY(`id`))", does not start with a backquote and is skipped. In payment_methods, which
        // has no key clause, the last piece "`card_date_created` INTEGER)" still yields
        // card_date_created.
        for (int _i = 0; _i < TABLES.length; _i++) {
          final TableInfo _existing = TableInfo.read(_db, TABLES[_i]);
          final String _create = CREATE_TABLES[_i];
          final String _columns = _create.substring(_create.indexOf('(') + 1);
          for (String _part : _columns.split(", ")) {
            if (_part.startsWith("`") && !_existing.columns.containsKey(_part.substring(1, _part.indexOf('`', 1)))) {
              // Stops at the first missing column and reports the table with the raw piece, for
              // example users(`email` TEXT). A table that does not exist reads back with no
              // columns, so it fails on its first one.
              return new RoomOpenHelper.ValidationResult(false, TABLES[_i] + "(" + _part + ")");
            }
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The factory builds the helper for the file named by configuration.name, with the
    // RoomOpenHelper callback attached so create, upgrade and open events reach the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views, so the tracker knows only
    // the 18 names in TABLES.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All DELETEs share one transaction. If any of them throws, setTransactionSuccessful is
      // never reached and endTransaction rolls every table back. room_master_table is not in
      // TABLES, so the identity hash survives.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block runs after success and failure alike. The FULL checkpoint copies the
      // write-ahead log into the main file, and VACUUM then rebuilds the file. SQLite does not
      // allow VACUUM inside a transaction, so it is skipped when a caller's outer transaction is
      // still open after endTransaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // The unlocked read serves every call after the first. The second null check inside the lock
    // stops two threads that both saw null from building two instances. Every accessor below
    // repeats this pattern with its own field.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public ShopItemDao wineDao() {
    // The same build-once pattern; this accessor's name differs from the ShopItemDao type it
    // returns.
    if (_shopItemDao != null) {
      return _shopItemDao;
    } else {
      synchronized(this) {
        if(_shopItemDao == null) {
          _shopItemDao = new ShopItemDao_Impl(this);
        }
        return _shopItemDao;
      }
    }
  }

  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public BasketItemDao basketItemDao() {
    if (_basketItemDao != null) {
      return _basketItemDao;
    } else {
      synchronized(this) {
        if(_basketItemDao == null) {
          _basketItemDao = new BasketItemDao_Impl(this);
        }
        return _basketItemDao;
      }
    }
  }

  @Override
  public DeliveryTimesDao deliveryTimesDao() {
    if (_deliveryTimesDao != null) {
      return _deliveryTimesDao;
    } else {
      synchronized(this) {
        if(_deliveryTimesDao == null) {
          _deliveryTimesDao = new DeliveryTimesDao_Impl(this);
        }
        return _deliveryTimesDao;
      }
    }
  }

  @Override
  public PaymentMethodDao creditCardDao() {
    // The same build-once pattern, returning the PaymentMethodDao under the name creditCardDao.
    if (_paymentMethodDao != null) {
      return _paymentMethodDao;
    } else {
      synchronized(this) {
        if(_paymentMethodDao == null) {
          _paymentMethodDao = new PaymentMethodDao_Impl(this);
        }
        return _paymentMethodDao;
      }
    }
  }
}
