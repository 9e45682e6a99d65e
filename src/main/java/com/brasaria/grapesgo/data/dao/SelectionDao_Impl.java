/*
 * Implements the selection and delivery-time part of SelectionDao once for its subclasses and
 * holds what they share: the RoomDatabase, the date and price converters, null-aware bind helpers,
 * and row readers for addresses, delivery times and payment methods. Selection is a single UPDATE
 * that sets user_selected to 1 on the chosen row and 0 on every other, and the readers then pick
 * the selected row first by ordering on user_selected. Shared statements are acquired per call and
 * released in finally, while LiveData queries keep their statement until the callable is
 * collected, because the invalidation tracker runs them again whenever a listed table changes.
 */
package com.brasaria.grapesgo.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.db.converters.DateTypeConverter;
import com.brasaria.grapesgo.data.db.converters.PriceTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ShippingTypeConverter;
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes;
import com.brasaria.grapesgo.data.models.Address;
import com.brasaria.grapesgo.data.models.CreditCard;
import com.brasaria.grapesgo.data.models.DeliveryTime;
import com.brasaria.grapesgo.data.models.PaymentMethod;

import java.util.Date;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The SelectionDao part that AddressDao_Impl, BasketItemDao_Impl and DeliveryTimesDao_Impl share;
 * its SQL is the one of PaymentMethodDao_Impl, which implements the same interface on its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
abstract class SelectionDao_Impl implements SelectionDao {
  // Handed in by the subclass constructor; every query, transaction and LiveData of the subclasses
  // runs against this one database.
  protected final RoomDatabase __db;

  // Private, so DeliveryTimesDao_Impl keeps its own adapter with the same INSERT text; both bind
  // through bindDeliveryTime.
  private final EntityInsertionAdapter<DeliveryTime> __insertionAdapterOfDeliveryTime;

  private final SharedSQLiteStatement __preparedStmtOfClearUserSelectedDeliveryTime;

  private final SharedSQLiteStatement __preparedStmtOfClearUserSelectedDeliveryTimeIfExpired;

  private final SharedSQLiteStatement __preparedStmtOfSetSelectedDeliveryAddress;

  private final SharedSQLiteStatement __preparedStmtOfSetSelectedPaymentMethod;

  private final SharedSQLiteStatement __preparedStmtOfSetSelectedPaymentMethod_1;

  // Protected converters let subclasses bind and read dates and prices the same way as this class.
  protected final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  protected final PriceTypeConverter __priceTypeConverter = new PriceTypeConverter();

  private final ShippingTypeConverter __shippingTypeConverter = new ShippingTypeConverter();

  SelectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeliveryTime = new EntityInsertionAdapter<DeliveryTime>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `delivery_time` (`id`,`type`,`time`,`start_time`,`end_time`,`cut_off_time`,`free_shipping_threshold`,`shipping`,`delivery_days`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeliveryTime value) {
        bindDeliveryTime(stmt, value);
      }
    };
    this.__preparedStmtOfClearUserSelectedDeliveryTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the row with the given id; == is SQLite's alternative spelling of =.
        return "DELETE FROM delivery_time WHERE id == ?";
      }
    };
    this.__preparedStmtOfClearUserSelectedDeliveryTimeIfExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // now is bound to both placeholders after the id. A row is removed when its time or its
        // cut-off is earlier than now, and a NULL in either comparison counts as not earlier.
        return "DELETE FROM delivery_time WHERE id == ? AND (time < ? OR cut_off_time < ?)";
      }
    };
    this.__preparedStmtOfSetSelectedDeliveryAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches every row: for id b over rows a, b and c the flags become 0, 1 and 0, so only
        // rows with that id end up selected.
        return "UPDATE addresses SET user_selected = CASE WHEN id = ? THEN 1 ELSE 0 END";
      }
    };
    this.__preparedStmtOfSetSelectedPaymentMethod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE payment_methods SET user_selected = CASE WHEN id = ? THEN 1 ELSE 0 END";
      }
    };
    this.__preparedStmtOfSetSelectedPaymentMethod_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same rule keyed by display number; rows without a card have a NULL number and are
        // set to 0.
        return "UPDATE payment_methods SET user_selected = CASE WHEN card_display_number = ? THEN 1 ELSE 0 END";
      }
    };
  }

  // The index order must equal the column list of both delivery_time INSERT texts. The four dates
  // become nullable longs, and the price and shipping become strings, each bound as NULL when the
  // converter gives null.
  protected final void bindDeliveryTime(SupportSQLiteStatement stmt, DeliveryTime value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getType());
    bindNullableLong(stmt, 3, __dateTypeConverter.toLong(value.getTime()));
    bindNullableLong(stmt, 4, __dateTypeConverter.toLong(value.getStartTime()));
    bindNullableLong(stmt, 5, __dateTypeConverter.toLong(value.getEndTime()));
    bindNullableLong(stmt, 6, __dateTypeConverter.toLong(value.getCutOffTime()));
    bindNullableString(stmt, 7, __priceTypeConverter.toString(value.getFreeShippingThreshold()));
    bindNullableString(stmt, 8, __shippingTypeConverter.toString(value.getShipping()));
    stmt.bindLong(9, value.getDeliveryDays());
  }

  // bindLong takes a primitive, so a null Long would throw on unboxing; it is bound as NULL
  // instead.
  protected static void bindNullableLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  // A null string is bound as NULL instead of being handed to bindString.
  protected static void bindNullableString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Reads by column name, so it works both for SELECT * and for the delivery_time.* join in
  // getDeliveryTime; the stored strings go back through the same converters that bindDeliveryTime
  // used.
  protected final DeliveryTime readDeliveryTime(Cursor _cursor) {
    final int _id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
    final int _type = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"));
    final Date _time = readDate(_cursor, "time");
    final Date _startTime = readDate(_cursor, "start_time");
    final Date _endTime = readDate(_cursor, "end_time");
    final Date _cutOffTime = readDate(_cursor, "cut_off_time");
    final String _threshold = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "free_shipping_threshold"));
    final String _shipping = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "shipping"));
    final int _deliveryDays = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_days"));
    return new DeliveryTime(_id,_type,_time,_startTime,_endTime,_cutOffTime,__priceTypeConverter.toDataType(_threshold),__shippingTypeConverter.toDataType(_shipping),_deliveryDays);
  }

  protected final Address readAddress(Cursor _cursor) {
    final Address _address = new Address(
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "first_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "last_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address_1")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "address_2")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "city")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "state")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "postcode")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "country")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "notes")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nickname")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")),
        readDate(_cursor, "date_created"),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_days")));
    // synced and user_selected are not constructor values, so they are set after the Address is
    // built; any nonzero integer reads as true.
    _address.setSynced(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "synced")) != 0);
    _address.setUserSelected(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected")) != 0);
    return _address;
  }

  // Checks for NULL first, so a missing date reaches the converter as null instead of being read
  // as a number.
  protected final Date readDate(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return __dateTypeConverter.toDate(_cursor.isNull(_index) ? null : _cursor.getLong(_index));
  }

  private PaymentMethod readPaymentMethod(Cursor _cursor) {
    final CreditCard _tmpCreditCard;
    // A NULL card_display_number means the row has no card, as for the Google Pay and WeChat Pay
    // rows saved with creditCard null; the other card columns are then ignored.
    if (_cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number"))) {
      _tmpCreditCard = null;
    } else {
      _tmpCreditCard = new CreditCard(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_network")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_number")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_city")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_state")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_country")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated")) != 0,
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced")) != 0,
          readDate(_cursor, "card_date_created"));
    }
    // user_selected is set after construction, as in readAddress.
    final PaymentMethod _result = new PaymentMethod(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
        _tmpCreditCard);
    _result.setUserSelected(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected")) != 0);
    return _result;
  }

  @Override
  public Object saveDeliveryTime(final DeliveryTime deliveryTime,
      final Continuation<? super Long> $completion) {
    // Runs in Room's transaction context and returns the row id of the inserted or replaced row.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfDeliveryTime.insertAndReturnId(deliveryTime);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveNewDeliveryTimes(final DeliveryTimes deliveryTimes,
      final Continuation<? super Unit> $completion) {
    // The default saveNewDeliveryTimes runs inside a suspending transaction, so its steps commit
    // together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return SelectionDao.DefaultImpls.saveNewDeliveryTimes(SelectionDao_Impl.this, deliveryTimes, __cont);
      }
    }, $completion);
  }

  @Override
  public void clearUserSelectedDeliveryTime(final int deliveryTimeId) {
    // This blocking call is checked against use inside a suspending transaction; the shared
    // statement is then acquired, run in its own transaction and released in finally.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserSelectedDeliveryTime.acquire();
    _stmt.bindLong(1, deliveryTimeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserSelectedDeliveryTime.release(_stmt);
    }
  }

  @Override
  public void clearUserSelectedDeliveryTimeIfExpired(final int deliveryTimeId, final long now) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserSelectedDeliveryTimeIfExpired.acquire();
    // Worked case: with now at 1000, a row with time 1500 and cut_off_time 900 is deleted because
    // 900 is below 1000, while a row with 1500 and 1200 stays. now must use the unit that the date
    // converter stores.
    _stmt.bindLong(1, deliveryTimeId);
    _stmt.bindLong(2, now);
    _stmt.bindLong(3, now);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserSelectedDeliveryTimeIfExpired.release(_stmt);
    }
  }

  // Shared runner for the three selection updates: it binds the single argument by its runtime
  // type and returns how many rows the UPDATE changed.
  private Object executeUpdate(final SharedSQLiteStatement statement, final Object argument,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = statement.acquire();
        // null binds NULL, an Integer binds as a long, and anything else is cast to String. A NULL
        // id matches no row, so every row is then set to 0.
        if (argument == null) {
          _stmt.bindNull(1);
        } else if (argument instanceof Integer) {
          _stmt.bindLong(1, (Integer) argument);
        } else {
          _stmt.bindString(1, (String) argument);
        }
        __db.beginTransaction();
        try {
          // The CASE updates touch every row, so the count is the table's row count, not 1: with
          // three addresses the result is 3 even when the id matches none.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setSelectedDeliveryAddress(final String deliveryAddressId,
      final Continuation<? super Integer> $completion) {
    return executeUpdate(__preparedStmtOfSetSelectedDeliveryAddress, deliveryAddressId, $completion);
  }

  @Override
  public Object setSelectedPaymentMethod(final int paymentMethodId,
      final Continuation<? super Integer> $completion) {
    return executeUpdate(__preparedStmtOfSetSelectedPaymentMethod, paymentMethodId, $completion);
  }

  @Override
  public Object setSelectedPaymentMethod(final String cardDisplayNumber,
      final Continuation<? super Integer> $completion) {
    return executeUpdate(__preparedStmtOfSetSelectedPaymentMethod_1, cardDisplayNumber, $completion);
  }

  @Override
  public LiveData<PaymentMethod> getPaymentMethod() {
    // The selected method comes first. With none selected, the row with the highest type string is
    // returned, and null comes back when the table is empty.
    final String _sql = "SELECT * FROM payment_methods ORDER BY user_selected DESC, type DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"payment_methods"}, false, new Callable<PaymentMethod>() {
      @Override
      public PaymentMethod call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readPaymentMethod(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Address> observeDeliveryAddress() {
    // Returns the selected address if there is one, otherwise the one created last; SQLite sorts
    // NULL dates lowest, so they come last here.
    final String _sql = "SELECT * FROM addresses ORDER BY user_selected DESC, date_created DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"addresses"}, false, new Callable<Address>() {
      @Override
      public Address call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readAddress(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getDeliveryAddress(final Continuation<? super Address> $completion) {
    // The same query as observeDeliveryAddress, read once; the statement is released in finally.
    final String _sql = "SELECT * FROM addresses ORDER BY user_selected DESC, date_created DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Address>() {
      @Override
      public Address call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readAddress(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<DeliveryTime> getDeliveryTime(final String deliveryAddressId) {
    // The join only picks the address row by id, then keeps the delivery times whose delivery_days
    // is at least the address's, and of those the highest id wins. Example: for an address with 2
    // days and times (id 1, 3 days), (id 2, 1 day) and (id 4, 2 days), id 4 is chosen. An unknown
    // or null id joins nothing and yields null.
    final String _sql = "SELECT delivery_time.* FROM delivery_time INNER JOIN addresses ON addresses.id = ? WHERE delivery_time.delivery_days >= addresses.delivery_days ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deliveryAddressId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deliveryAddressId);
    }
    // Both tables are watched, so a change to either the address's days or the stored times runs
    // the query again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"delivery_time","addresses"}, false, new Callable<DeliveryTime>() {
      @Override
      public DeliveryTime call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readDeliveryTime(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
