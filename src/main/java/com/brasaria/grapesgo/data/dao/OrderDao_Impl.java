/*
 * Stores and loads Order records in the SQLite table orders through Room. Writes go through an
 * insert adapter (INSERT OR REPLACE) and an update adapter (UPDATE OR ABORT matched on id), or
 * through two shared statements that clear a flag or empty the table. Reads come in three kinds:
 * blocking lookups, LiveData queries that re-run when Room's invalidation tracker reports a change
 * to orders, and paging factories whose data sources fetch rows with LIMIT and OFFSET. Every path
 * that turns a row into an Order uses the same steps: resolve column indexes by name, convert each
 * stored value back through the converter instance that encoded it, build the Order from eighteen
 * values, then set next_delivery separately. Blocking methods first call
 * assertNotSuspendingTransaction, while suspend methods hand their work to Room's coroutine
 * helpers.
 */
package com.brasaria.grapesgo.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource.Factory;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.db.converters.AddressTypeConverter;
import com.brasaria.grapesgo.data.db.converters.DateTypeConverter;
import com.brasaria.grapesgo.data.db.converters.DeliveryTypeConverter;
import com.brasaria.grapesgo.data.db.converters.OrderItemListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.StatusTypeConverter;
import com.brasaria.grapesgo.data.models.Address;
import com.brasaria.grapesgo.data.models.Order;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements OrderDao against one RoomDatabase. Every adapter and shared statement is built once
 * in the constructor and then reused by all calls. The converter fields are also single instances,
 * used both when binding values for writes and when decoding rows for reads, so both directions
 * use the same encoding.
 */
@SuppressWarnings("unchecked")
public final class OrderDao_Impl implements OrderDao {
  /**
   * Database every method here runs on. Each transaction below is begun and ended on this object,
   * and each LiveData query registers with its invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every save. Its SQL and the order of its bind indexes are fixed when the
   * constructor runs.
   */
  private final EntityInsertionAdapter<Order> __insertionAdapterOfOrder;

  /**
   * Used only by update(). It matches the row to change by the order's id, which it binds in the
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Order> __updateAdapterOfOrder;

  /**
   * Converts Order.Status to and from the text in the status column. The LIKE filters in
   * getByStatus, getUpcomingOrders and getPastOrders match against that stored text, so changing
   * the encoding changes which rows those queries return.
   */
  private final StatusTypeConverter __statusTypeConverter = new StatusTypeConverter();

  private final DeliveryTypeConverter __deliveryTypeConverter = new DeliveryTypeConverter();

  /**
   * Turns the list of Order.Item into one string stored in the items column, and turns that string
   * back into a list when a row is read.
   */
  private final OrderItemListTypeConverter __orderItemListTypeConverter = new OrderItemListTypeConverter();

  private final AddressTypeConverter __addressTypeConverter = new AddressTypeConverter();

  /**
   * Converts Date to and from a nullable Long in inserted_at. getAllAsLiveData sorts on that
   * stored number.
   */
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  /**
   * Reused statement that clears next_delivery on every row except one. Each caller must pair
   * acquire() with release(), as clearNextDelivery does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearNextDelivery;

  /**
   * Reused statement that deletes every row of orders. It is acquired and released the same way as
   * the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Only builds the statement holders and binds them to the database. Nothing is run against the
   * database until a DAO method is called.
   */
  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrder = new EntityInsertionAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // The nineteen column names must stay in the same order as the bind indexes 1 to 19 in
        // bind() below. OR REPLACE means a row that breaks a uniqueness constraint of the table is
        // deleted and the new row is written in its place, rather than the insert failing.
        return "INSERT OR REPLACE INTO `orders` (`next_delivery`,`id`,`type`,`tracking_url`,`variant_id`,`total`,`subtotal`,`delivery_fee`,`inserted_at`,`public_order_number`,`is_seen`,`items`,`status`,`delivery`,`currency`,`shippingAddress`,`voucher_code`,`is_rating_available`,`delivery_table_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        final int _tmp;
        // A boolean is stored as an integer, 1 for true and 0 for false. Every read path turns any
        // nonzero value back into true.
        _tmp = value.getNextDelivery() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // The id is written as a long, and every read path reads it back with getInt.
        stmt.bindLong(2, value.getId());
        // For a nullable text field the code binds NULL explicitly instead of passing null to
        // bindString. The same if/else pattern repeats for each nullable column below.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getTrackingUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrackingUrl());
        }
        if (value.getVariantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVariantId());
        }
        // These three money values come from primitive doubles, so they are never null and need no
        // NULL branch.
        stmt.bindDouble(6, value.getTotal());
        stmt.bindDouble(7, value.getSubtotal());
        stmt.bindDouble(8, value.getDeliveryFee());
        // The date is first converted to a Long. If the converter returns null, column 9 is stored
        // as NULL, and each read path checks isNull before calling getLong so that null comes back
        // as null.
        final Long _tmp_1 = __dateTypeConverter.toLong(value.getInsertedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getPublicOrderNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublicOrderNumber());
        }
        final int _tmp_2;
        _tmp_2 = value.isSeen() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // The whole item list is stored as one text value made by the converter. A null result
        // from the converter is stored as NULL.
        final String _tmp_3 = __orderItemListTypeConverter.toString(value.getItems());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // The status is stored as converter text, and the status queries later match it by
        // substring.
        final String _tmp_4 = __statusTypeConverter.toString(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        // The delivery value goes through its own converter into column 14 and is decoded back
        // with toDataType when read.
        final String _tmp_5 = __deliveryTypeConverter.toString(value.getDelivery());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurrency());
        }
        // The shipping address is stored as a single text value made by the address converter.
        final String _tmp_6 = __addressTypeConverter.toString(value.getShippingAddress());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        if (value.getVoucherCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVoucherCode());
        }
        // The rating flag is stored as 1 or 0 in the same way as next_delivery and is_seen.
        final int _tmp_7;
        _tmp_7 = value.isRatingAvailable() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        // Column 19 is the last value in the insert. It is a plain nullable string with no
        // converter.
        if (value.getDeliveryTableNumber() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeliveryTableNumber());
        }
      }
    };
    this.__updateAdapterOfOrder = new EntityDeletionOrUpdateAdapter<Order>(__db) {
      @Override
      public String createQuery() {
        // There are twenty placeholders. The first nineteen are the SET values, in the same order
        // as the insert, and the twentieth is the WHERE id. OR ABORT makes a constraint violation
        // undo this single statement and raise an error.
        return "UPDATE OR ABORT `orders` SET `next_delivery` = ?,`id` = ?,`type` = ?,`tracking_url` = ?,`variant_id` = ?,`total` = ?,`subtotal` = ?,`delivery_fee` = ?,`inserted_at` = ?,`public_order_number` = ?,`is_seen` = ?,`items` = ?,`status` = ?,`delivery` = ?,`currency` = ?,`shippingAddress` = ?,`voucher_code` = ?,`is_rating_available` = ?,`delivery_table_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Order value) {
        final int _tmp;
        _tmp = value.getNextDelivery() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // For an order with id 42, the value 42 is bound both here and at index 20, so the id
        // column is set to the value it already has.
        stmt.bindLong(2, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getTrackingUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrackingUrl());
        }
        if (value.getVariantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVariantId());
        }
        stmt.bindDouble(6, value.getTotal());
        stmt.bindDouble(7, value.getSubtotal());
        stmt.bindDouble(8, value.getDeliveryFee());
        final Long _tmp_1 = __dateTypeConverter.toLong(value.getInsertedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getPublicOrderNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPublicOrderNumber());
        }
        final int _tmp_2;
        _tmp_2 = value.isSeen() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final String _tmp_3 = __orderItemListTypeConverter.toString(value.getItems());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4 = __statusTypeConverter.toString(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        final String _tmp_5 = __deliveryTypeConverter.toString(value.getDelivery());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurrency());
        }
        final String _tmp_6 = __addressTypeConverter.toString(value.getShippingAddress());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        if (value.getVoucherCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVoucherCode());
        }
        final int _tmp_7;
        _tmp_7 = value.isRatingAvailable() ? 1 : 0;
        stmt.bindLong(18, _tmp_7);
        if (value.getDeliveryTableNumber() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeliveryTableNumber());
        }
        // The WHERE key comes from the same getId() as the SET value. An update can therefore only
        // find the row by the order's current id, never move a row to a new id. If no row has that
        // id, nothing changes and no error is raised.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfClearNextDelivery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is the id to exclude. For example, if rows 5, 7 and 9 all have
        // next_delivery = 1, clearNextDelivery(7) sets the flag to 0 on rows 5 and 9 and leaves
        // row 7 as it was. It never sets the flag on row 7.
        final String _query = "UPDATE orders SET next_delivery = 0 WHERE id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every order row is removed.
        final String _query = "DELETE FROM orders";
        return _query;
      }
    };
  }

  /**
   * Blocking insert of all the given orders inside one transaction. The assertion first makes the
   * call fail at once when it is made from inside a suspending transaction's context instead of
   * blocking that context.
   */
  @Override
  public void save(Order... param) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array. If any row throws, setTransactionSuccessful is never
    // reached and endTransaction rolls back every row of this call. An empty array commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrder.insert(param);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed, whether it was
      // committed or rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Suspend counterpart of save(). CoroutinesRoom.execute is given true for inTransaction, so the
   * callable runs off the caller's thread and the caller resumes with Unit when the transaction
   * ends.
   */
  @Override
  public Object saveSync(final Order[] param, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction rule as save(): either every element is written or, if one fails,
          // none are.
          __insertionAdapterOfOrder.insert(param);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Suspend single-row update through the update adapter. The number of rows affected, returned by
   * handle(), is not used, so updating an id that does not exist finishes silently.
   */
  @Override
  public Object update(final Order order, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() binds the twenty values shown in the update adapter and runs the statement
          // once for this order.
          __updateAdapterOfOrder.handle(order);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Runs the default body that OrderDao declares for createOrUpdate inside withTransaction. Every
   * DAO call that body makes on this instance therefore joins one transaction and commits or rolls
   * back together.
   */
  @Override
  public Object createOrUpdate(final Order[] orders, Continuation<? super Unit> p1) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
        @Override
        public Object invoke(Continuation<? super Unit> p1) {
          // OrderDao_Impl.this is passed as the receiver, so the default body calls back into the
          // methods of this class while the transaction is open.
          return OrderDao.DefaultImpls.createOrUpdate(OrderDao_Impl.this, orders, p1);
        }
      }, p1);
  }

  /**
   * Blocking. It runs the shared statement that sets next_delivery to 0 on every row except the
   * given id, inside its own transaction.
   */
  @Override
  public void clearNextDelivery(int id) {
    __db.assertNotSuspendingTransaction();
    // acquire() gives the shared statement. Its binding is set anew on every call, so a value from
    // an earlier call cannot carry over.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNextDelivery.acquire();
    int _argIndex = 1;
    // The id fills the single placeholder in "id != ?".
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release() runs after endTransaction and in finally, so the shared statement is returned
      // even when the update throws.
      __preparedStmtOfClearNextDelivery.release(_stmt);
    }
  }

  /**
   * Blocking delete of every row, run on the shared statement inside a transaction, with the same
   * acquire and release pairing as clearNextDelivery.
   */
  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // An empty table is not an error: the delete changes zero rows and the transaction still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  /**
   * LiveData of all orders, newest inserted_at first. SQLite treats NULL as smaller than any
   * value, so rows with no inserted_at come last under DESC.
   */
  @Override
  public LiveData<List<Order>> getAllAsLiveData() {
    final String _sql = "SELECT * FROM orders ORDER BY inserted_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the invalidation tracker reports a write to orders while
    // the LiveData is observed. Every write method above therefore leads to a fresh list. The
    // false argument means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<List<Order>>() {
      @Override
      public List<Order> call() throws Exception {
        // The same acquired statement is run again on every refresh. It is not released here but
        // in finalize() below, because later refreshes still need it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per run, before the loop. getColumnIndexOrThrow throws
          // if the table lacks any of them, so renaming a column breaks every read until the names
          // here match.
          final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "next_delivery");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_url");
          final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_fee");
          final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_at");
          final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "public_order_number");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
          final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_code");
          final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rating_available");
          final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_table_number");
          // The list is sized to the row count up front. An empty table gives an empty list, not
          // null.
          final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Order _item;
            final int _tmpId;
            // The id comes back as an int, the type the Order constructor takes.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            // getString returns null for a NULL cell, so nullable text fields need no isNull
            // check.
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpTrackingUrl;
            _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
            final String _tmpVariantId;
            _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            final double _tmpTotal;
            // The three money columns are only ever written from primitive doubles by this class,
            // so they are read with getDouble without a NULL check.
            _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
            final double _tmpSubtotal;
            _tmpSubtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
            final double _tmpDeliveryFee;
            _tmpDeliveryFee = _cursor.getDouble(_cursorIndexOfDeliveryFee);
            final Date _tmpInsertedAt;
            final Long _tmp;
            // The isNull check is needed because getLong on a NULL cell returns 0. Without it a
            // missing date would become the zero instant instead of null.
            if (_cursor.isNull(_cursorIndexOfInsertedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfInsertedAt);
            }
            // toDate receives null or the stored number and produces the Date given to the
            // constructor.
            _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
            final String _tmpPublicOrderNumber;
            _tmpPublicOrderNumber = _cursor.getString(_cursorIndexOfPublicOrderNumber);
            final boolean _tmpIsSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
            // Any nonzero integer counts as true. A stored 1 gives true and 0 gives false, as
            // written by bind().
            _tmpIsSeen = _tmp_1 != 0;
            final List<Order.Item> _tmpItems;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfItems);
            // toDataType decodes the text that toString produced when the row was written.
            _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
            final Order.Status _tmpStatus;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
            // The status text is decoded back to Order.Status by the same converter instance that
            // encoded it.
            _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
            final Order.Delivery _tmpDelivery;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDelivery);
            _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final Address _tmpShippingAddress;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfShippingAddress);
            // The shipping address is rebuilt from its stored text by the address converter.
            _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
            final String _tmpVoucherCode;
            _tmpVoucherCode = _cursor.getString(_cursorIndexOfVoucherCode);
            final boolean _tmpIsRatingAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRatingAvailable);
            _tmpIsRatingAvailable = _tmp_6 != 0;
            final String _tmpDeliveryTableNumber;
            _tmpDeliveryTableNumber = _cursor.getString(_cursorIndexOfDeliveryTableNumber);
            // The constructor takes eighteen values in this order. next_delivery is not one of
            // them, so it is applied with a setter just after.
            _item = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
            final boolean _tmpNextDelivery;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNextDelivery);
            _tmpNextDelivery = _tmp_7 != 0;
            // Without this setter every Order read here would keep whatever nextDelivery value the
            // constructor gives it, whatever the column holds.
            _item.setNextDelivery(_tmpNextDelivery);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally after each run, even if a converter throws.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, since every
      // refresh of the LiveData re-runs the same acquired statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Paging factory of the orders whose status text contains the given string. The string is bound
   * once here, and every data source the factory creates shares that bound statement.
   */
  @Override
  public Factory<Integer, Order> getByStatus(String status) {
    // The parameter is wrapped in % on both sides, so it matches anywhere in the text. For example
    // "deliver" matches a stored "delivered". SQLite's LIKE ignores case for ASCII letters by
    // default. There is no ORDER BY, so page order is whatever SQLite returns.
    final String _sql = "SELECT * FROM orders WHERE status LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If status is null, '%' || NULL || '%' is NULL, and LIKE NULL is never true, so the query
    // returns no rows.
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    // Each create() returns a new LimitOffsetDataSource over the same statement. The paging
    // library asks for a new one after the old source is invalidated.
    return new Factory<Integer, Order>() {
      @Override
      public LimitOffsetDataSource<Order> create() {
        // The data source runs the query with LIMIT and OFFSET for each page and watches the
        // orders table so that a write invalidates it. The false argument means pages are not
        // loaded inside a transaction.
        return new LimitOffsetDataSource<Order>(__db, _statement, false, "orders") {
          @Override
          protected List<Order> convertRows(Cursor cursor) {
            // convertRows gets a cursor for one page, so the column lookup repeats on every page
            // load.
            final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "next_delivery");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_url");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(cursor, "variant_id");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal");
            final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_fee");
            final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(cursor, "inserted_at");
            final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(cursor, "public_order_number");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
            final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "delivery");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(cursor, "shippingAddress");
            final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(cursor, "voucher_code");
            final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "is_rating_available");
            final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_table_number");
            // The list holds only this page's rows, not the whole result.
            final List<Order> _result = new ArrayList<Order>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Order _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpType;
              _tmpType = cursor.getString(_cursorIndexOfType);
              final String _tmpTrackingUrl;
              _tmpTrackingUrl = cursor.getString(_cursorIndexOfTrackingUrl);
              final String _tmpVariantId;
              _tmpVariantId = cursor.getString(_cursorIndexOfVariantId);
              final double _tmpTotal;
              _tmpTotal = cursor.getDouble(_cursorIndexOfTotal);
              final double _tmpSubtotal;
              _tmpSubtotal = cursor.getDouble(_cursorIndexOfSubtotal);
              final double _tmpDeliveryFee;
              _tmpDeliveryFee = cursor.getDouble(_cursorIndexOfDeliveryFee);
              final Date _tmpInsertedAt;
              final Long _tmp;
              // As in every reader here, a NULL date stays null instead of reading 0 through
              // getLong.
              if (cursor.isNull(_cursorIndexOfInsertedAt)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfInsertedAt);
              }
              _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
              final String _tmpPublicOrderNumber;
              _tmpPublicOrderNumber = cursor.getString(_cursorIndexOfPublicOrderNumber);
              final boolean _tmpIsSeen;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsSeen);
              _tmpIsSeen = _tmp_1 != 0;
              final List<Order.Item> _tmpItems;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfItems);
              _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
              final Order.Status _tmpStatus;
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
              final Order.Delivery _tmpDelivery;
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              final Address _tmpShippingAddress;
              final String _tmp_5;
              _tmp_5 = cursor.getString(_cursorIndexOfShippingAddress);
              _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
              final String _tmpVoucherCode;
              _tmpVoucherCode = cursor.getString(_cursorIndexOfVoucherCode);
              final boolean _tmpIsRatingAvailable;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsRatingAvailable);
              _tmpIsRatingAvailable = _tmp_6 != 0;
              final String _tmpDeliveryTableNumber;
              _tmpDeliveryTableNumber = cursor.getString(_cursorIndexOfDeliveryTableNumber);
              // Each page row becomes an Order through the same eighteen-value constructor,
              // followed by the next_delivery setter.
              _item = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
              final boolean _tmpNextDelivery;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfNextDelivery);
              _tmpNextDelivery = _tmp_7 != 0;
              // next_delivery is applied last, after the object exists.
              _item.setNextDelivery(_tmpNextDelivery);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paging factory of the orders that are not in_store and whose status text contains any of four
   * substrings. There are no parameters, so the statement is acquired with a count of 0.
   */
  @Override
  public Factory<Integer, Order> getUpcomingOrders() {
    // Each LIKE matches its substring anywhere in the status text. A row whose type is NULL fails
    // type != 'in_store', because a comparison with NULL is not true, so such rows are left out
    // here as well. Rows come out by id, highest first.
    final String _sql = "SELECT * FROM orders WHERE (status LIKE '%processing%' OR status LIKE '%accepted%' OR status LIKE '%picking_from_warehouse%' OR status LIKE '%on_the_way%') AND type != 'in_store' ORDER BY id DESC";
    // The acquired statement is kept for the life of the factory and shared by every data source
    // it creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new Factory<Integer, Order>() {
      @Override
      public LimitOffsetDataSource<Order> create() {
        // The query is watched on the orders table, so any of the write methods invalidates the
        // current pages.
        return new LimitOffsetDataSource<Order>(__db, _statement, false, "orders") {
          @Override
          protected List<Order> convertRows(Cursor cursor) {
            final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "next_delivery");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_url");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(cursor, "variant_id");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal");
            final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_fee");
            final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(cursor, "inserted_at");
            final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(cursor, "public_order_number");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
            final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "delivery");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(cursor, "shippingAddress");
            final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(cursor, "voucher_code");
            final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "is_rating_available");
            final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_table_number");
            // The page list starts empty when the offset is past the last matching row.
            final List<Order> _result = new ArrayList<Order>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Order _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpType;
              _tmpType = cursor.getString(_cursorIndexOfType);
              final String _tmpTrackingUrl;
              _tmpTrackingUrl = cursor.getString(_cursorIndexOfTrackingUrl);
              final String _tmpVariantId;
              _tmpVariantId = cursor.getString(_cursorIndexOfVariantId);
              final double _tmpTotal;
              _tmpTotal = cursor.getDouble(_cursorIndexOfTotal);
              final double _tmpSubtotal;
              _tmpSubtotal = cursor.getDouble(_cursorIndexOfSubtotal);
              final double _tmpDeliveryFee;
              _tmpDeliveryFee = cursor.getDouble(_cursorIndexOfDeliveryFee);
              final Date _tmpInsertedAt;
              final Long _tmp;
              // Same NULL-date guard as in the other readers.
              if (cursor.isNull(_cursorIndexOfInsertedAt)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfInsertedAt);
              }
              _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
              final String _tmpPublicOrderNumber;
              _tmpPublicOrderNumber = cursor.getString(_cursorIndexOfPublicOrderNumber);
              final boolean _tmpIsSeen;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsSeen);
              _tmpIsSeen = _tmp_1 != 0;
              final List<Order.Item> _tmpItems;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfItems);
              _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
              final Order.Status _tmpStatus;
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
              final Order.Delivery _tmpDelivery;
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              final Address _tmpShippingAddress;
              final String _tmp_5;
              _tmp_5 = cursor.getString(_cursorIndexOfShippingAddress);
              _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
              final String _tmpVoucherCode;
              _tmpVoucherCode = cursor.getString(_cursorIndexOfVoucherCode);
              final boolean _tmpIsRatingAvailable;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsRatingAvailable);
              _tmpIsRatingAvailable = _tmp_6 != 0;
              final String _tmpDeliveryTableNumber;
              _tmpDeliveryTableNumber = cursor.getString(_cursorIndexOfDeliveryTableNumber);
              // The mapping is the same as in getByStatus. Only the WHERE clause differs between
              // the paged methods.
              _item = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
              final boolean _tmpNextDelivery;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfNextDelivery);
              _tmpNextDelivery = _tmp_7 != 0;
              _item.setNextDelivery(_tmpNextDelivery);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paging factory of orders that are not in_store and whose status text contains either of two
   * substrings, highest id first.
   */
  @Override
  public Factory<Integer, Order> getPastOrders() {
    // Because the matches are substrings, a status text containing both groups' words would appear
    // in both this list and getUpcomingOrders. A row with a NULL type is left out for the same
    // reason as above.
    final String _sql = "SELECT * FROM orders WHERE (status LIKE '%delivered%' OR status LIKE '%failed%') AND type != 'in_store' ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new Factory<Integer, Order>() {
      @Override
      public LimitOffsetDataSource<Order> create() {
        // Each data source is a new instance over the one statement acquired above.
        return new LimitOffsetDataSource<Order>(__db, _statement, false, "orders") {
          @Override
          protected List<Order> convertRows(Cursor cursor) {
            final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "next_delivery");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_url");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(cursor, "variant_id");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal");
            final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_fee");
            final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(cursor, "inserted_at");
            final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(cursor, "public_order_number");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
            final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "delivery");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(cursor, "shippingAddress");
            final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(cursor, "voucher_code");
            final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "is_rating_available");
            final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_table_number");
            final List<Order> _result = new ArrayList<Order>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Order _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpType;
              _tmpType = cursor.getString(_cursorIndexOfType);
              final String _tmpTrackingUrl;
              _tmpTrackingUrl = cursor.getString(_cursorIndexOfTrackingUrl);
              final String _tmpVariantId;
              _tmpVariantId = cursor.getString(_cursorIndexOfVariantId);
              final double _tmpTotal;
              _tmpTotal = cursor.getDouble(_cursorIndexOfTotal);
              final double _tmpSubtotal;
              _tmpSubtotal = cursor.getDouble(_cursorIndexOfSubtotal);
              final double _tmpDeliveryFee;
              _tmpDeliveryFee = cursor.getDouble(_cursorIndexOfDeliveryFee);
              final Date _tmpInsertedAt;
              final Long _tmp;
              // getLong is called only when the cell holds a value.
              if (cursor.isNull(_cursorIndexOfInsertedAt)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfInsertedAt);
              }
              _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
              final String _tmpPublicOrderNumber;
              _tmpPublicOrderNumber = cursor.getString(_cursorIndexOfPublicOrderNumber);
              final boolean _tmpIsSeen;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsSeen);
              _tmpIsSeen = _tmp_1 != 0;
              final List<Order.Item> _tmpItems;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfItems);
              _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
              final Order.Status _tmpStatus;
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
              final Order.Delivery _tmpDelivery;
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              final Address _tmpShippingAddress;
              final String _tmp_5;
              _tmp_5 = cursor.getString(_cursorIndexOfShippingAddress);
              _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
              final String _tmpVoucherCode;
              _tmpVoucherCode = cursor.getString(_cursorIndexOfVoucherCode);
              final boolean _tmpIsRatingAvailable;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsRatingAvailable);
              _tmpIsRatingAvailable = _tmp_6 != 0;
              final String _tmpDeliveryTableNumber;
              _tmpDeliveryTableNumber = cursor.getString(_cursorIndexOfDeliveryTableNumber);
              // After the constructor, next_delivery is set from its own column.
              _item = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
              final boolean _tmpNextDelivery;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfNextDelivery);
              _tmpNextDelivery = _tmp_7 != 0;
              _item.setNextDelivery(_tmpNextDelivery);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Paging factory of orders whose type equals in_store exactly, highest id first. The match is
   * exact equality, not LIKE, so case and extra characters matter.
   */
  @Override
  public Factory<Integer, Order> getInStoreOrders() {
    // This is the complement of the type filter in the two factories above, except that rows with
    // a NULL type appear in none of the three.
    final String _sql = "SELECT * FROM orders WHERE type = 'in_store' ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new Factory<Integer, Order>() {
      @Override
      public LimitOffsetDataSource<Order> create() {
        // The one statement acquired above is shared by every data source this factory creates.
        return new LimitOffsetDataSource<Order>(__db, _statement, false, "orders") {
          @Override
          protected List<Order> convertRows(Cursor cursor) {
            final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "next_delivery");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_url");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(cursor, "variant_id");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(cursor, "total");
            final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(cursor, "subtotal");
            final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_fee");
            final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(cursor, "inserted_at");
            final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(cursor, "public_order_number");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
            final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(cursor, "delivery");
            final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
            final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(cursor, "shippingAddress");
            final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(cursor, "voucher_code");
            final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "is_rating_available");
            final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(cursor, "delivery_table_number");
            final List<Order> _result = new ArrayList<Order>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Order _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpType;
              _tmpType = cursor.getString(_cursorIndexOfType);
              final String _tmpTrackingUrl;
              _tmpTrackingUrl = cursor.getString(_cursorIndexOfTrackingUrl);
              final String _tmpVariantId;
              _tmpVariantId = cursor.getString(_cursorIndexOfVariantId);
              final double _tmpTotal;
              _tmpTotal = cursor.getDouble(_cursorIndexOfTotal);
              final double _tmpSubtotal;
              _tmpSubtotal = cursor.getDouble(_cursorIndexOfSubtotal);
              final double _tmpDeliveryFee;
              _tmpDeliveryFee = cursor.getDouble(_cursorIndexOfDeliveryFee);
              final Date _tmpInsertedAt;
              final Long _tmp;
              // Missing dates are passed to the converter as null.
              if (cursor.isNull(_cursorIndexOfInsertedAt)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfInsertedAt);
              }
              _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
              final String _tmpPublicOrderNumber;
              _tmpPublicOrderNumber = cursor.getString(_cursorIndexOfPublicOrderNumber);
              final boolean _tmpIsSeen;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsSeen);
              _tmpIsSeen = _tmp_1 != 0;
              final List<Order.Item> _tmpItems;
              final String _tmp_2;
              _tmp_2 = cursor.getString(_cursorIndexOfItems);
              _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
              final Order.Status _tmpStatus;
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatus);
              _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
              final Order.Delivery _tmpDelivery;
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfDelivery);
              _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
              final String _tmpCurrency;
              _tmpCurrency = cursor.getString(_cursorIndexOfCurrency);
              final Address _tmpShippingAddress;
              final String _tmp_5;
              _tmp_5 = cursor.getString(_cursorIndexOfShippingAddress);
              _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
              final String _tmpVoucherCode;
              _tmpVoucherCode = cursor.getString(_cursorIndexOfVoucherCode);
              final boolean _tmpIsRatingAvailable;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfIsRatingAvailable);
              _tmpIsRatingAvailable = _tmp_6 != 0;
              final String _tmpDeliveryTableNumber;
              _tmpDeliveryTableNumber = cursor.getString(_cursorIndexOfDeliveryTableNumber);
              // Rows are built the same way as in the other paged methods.
              _item = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
              final boolean _tmpNextDelivery;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfNextDelivery);
              _tmpNextDelivery = _tmp_7 != 0;
              _item.setNextDelivery(_tmpNextDelivery);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * LiveData of the order flagged by next_delivery = 1. clearNextDelivery can leave more than one
   * flagged row, so the query sorts by id descending and this method emits only the first, the one
   * with the highest id.
   */
  @Override
  public LiveData<Order> getNextDelivery() {
    // Only a stored value of exactly 1 matches here, while the row mapping treats any nonzero
    // value as true.
    final String _sql = "SELECT * FROM orders WHERE next_delivery = 1 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs on every write to orders while observed, so the emitted order follows
    // changes to the flag.
    return __db.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<Order>() {
      @Override
      public Order call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "next_delivery");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_url");
          final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_fee");
          final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_at");
          final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "public_order_number");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
          final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_code");
          final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rating_available");
          final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_table_number");
          // _result is assigned on both branches, and the LiveData emits whichever value the query
          // produced.
          final Order _result;
          // moveToFirst reads only the top row. Any other flagged rows are skipped.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpTrackingUrl;
            _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
            final String _tmpVariantId;
            _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
            final double _tmpTotal;
            _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
            final double _tmpSubtotal;
            _tmpSubtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
            final double _tmpDeliveryFee;
            _tmpDeliveryFee = _cursor.getDouble(_cursorIndexOfDeliveryFee);
            final Date _tmpInsertedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfInsertedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfInsertedAt);
            }
            _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
            final String _tmpPublicOrderNumber;
            _tmpPublicOrderNumber = _cursor.getString(_cursorIndexOfPublicOrderNumber);
            final boolean _tmpIsSeen;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp_1 != 0;
            final List<Order.Item> _tmpItems;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfItems);
            _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
            final Order.Status _tmpStatus;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
            final Order.Delivery _tmpDelivery;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDelivery);
            _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
            final String _tmpCurrency;
            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            final Address _tmpShippingAddress;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfShippingAddress);
            _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
            final String _tmpVoucherCode;
            _tmpVoucherCode = _cursor.getString(_cursorIndexOfVoucherCode);
            final boolean _tmpIsRatingAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRatingAvailable);
            _tmpIsRatingAvailable = _tmp_6 != 0;
            final String _tmpDeliveryTableNumber;
            _tmpDeliveryTableNumber = _cursor.getString(_cursorIndexOfDeliveryTableNumber);
            // The single matching row is turned into an Order with the same constructor and setter
            // as the list readers.
            _result = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
            final boolean _tmpNextDelivery;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNextDelivery);
            _tmpNextDelivery = _tmp_7 != 0;
            _result.setNextDelivery(_tmpNextDelivery);
          } else {
            // When no row is flagged, the LiveData emits null, so observers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is tied to this callable's lifetime for the same reason as in
      // getAllAsLiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by id. The statement is acquired, used once and released in finally, unlike
   * the shared statements of the LiveData and paging methods.
   */
  @Override
  public Order getOrder(int id) {
    // At most the first row is used, so if several rows had the same id only one would be
    // returned.
    final String _sql = "SELECT * FROM orders WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The assertion runs before the query, so a call from inside a suspending transaction fails
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor before returning it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "next_delivery");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_url");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
      final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_fee");
      final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_at");
      final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "public_order_number");
      final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
      final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_code");
      final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rating_available");
      final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_table_number");
      final Order _result;
      // The method returns null when no row has this id.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpTrackingUrl;
        _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
        final String _tmpVariantId;
        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        final double _tmpSubtotal;
        _tmpSubtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
        final double _tmpDeliveryFee;
        _tmpDeliveryFee = _cursor.getDouble(_cursorIndexOfDeliveryFee);
        final Date _tmpInsertedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfInsertedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfInsertedAt);
        }
        _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
        final String _tmpPublicOrderNumber;
        _tmpPublicOrderNumber = _cursor.getString(_cursorIndexOfPublicOrderNumber);
        final boolean _tmpIsSeen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
        _tmpIsSeen = _tmp_1 != 0;
        final List<Order.Item> _tmpItems;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfItems);
        _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
        final Order.Status _tmpStatus;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
        _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
        final Order.Delivery _tmpDelivery;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDelivery);
        _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final Address _tmpShippingAddress;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfShippingAddress);
        _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
        final String _tmpVoucherCode;
        _tmpVoucherCode = _cursor.getString(_cursorIndexOfVoucherCode);
        final boolean _tmpIsRatingAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRatingAvailable);
        _tmpIsRatingAvailable = _tmp_6 != 0;
        final String _tmpDeliveryTableNumber;
        _tmpDeliveryTableNumber = _cursor.getString(_cursorIndexOfDeliveryTableNumber);
        _result = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
        final boolean _tmpNextDelivery;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNextDelivery);
        _tmpNextDelivery = _tmp_7 != 0;
        _result.setNextDelivery(_tmpNextDelivery);
      } else {
        // The caller must handle the null result for an absent id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, and both happen even if mapping the
      // row throws.
      _statement.release();
    }
  }

  /**
   * Blocking fetch of every order whose id is in the list. The SQL is built per call because the
   * number of placeholders depends on the list size.
   */
  @Override
  public List<Order> getOrders(List<Integer> ids) {
    // For ids [3, 8] the built text is "SELECT * FROM orders WHERE id IN (?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM orders WHERE id IN (");
    // A null list throws here, before any SQL is built.
    final int _inputSize = ids.size();
    // One ? is appended per element. With an empty list the clause is "IN ()", which SQLite treats
    // as always false, so the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size. The 0 + form adds no fixed parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order.
    for (Integer _item : ids) {
      // A null element binds NULL, and id IN (NULL) is never true for any row, so it matches
      // nothing. Duplicate ids still return each row once, and with no ORDER BY the rows need not
      // follow the order of the list.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The assertion runs only after the statement is built and bound.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "next_delivery");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_url");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
      final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_fee");
      final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_at");
      final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "public_order_number");
      final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
      final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_code");
      final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rating_available");
      final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_table_number");
      // Rows are collected in the order the cursor returns them.
      final List<Order> _result = new ArrayList<Order>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The name _item_1 avoids a clash with _item, the loop variable of the binding loop above.
        final Order _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpTrackingUrl;
        _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
        final String _tmpVariantId;
        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        final double _tmpSubtotal;
        _tmpSubtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
        final double _tmpDeliveryFee;
        _tmpDeliveryFee = _cursor.getDouble(_cursorIndexOfDeliveryFee);
        final Date _tmpInsertedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfInsertedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfInsertedAt);
        }
        _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
        final String _tmpPublicOrderNumber;
        _tmpPublicOrderNumber = _cursor.getString(_cursorIndexOfPublicOrderNumber);
        final boolean _tmpIsSeen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
        _tmpIsSeen = _tmp_1 != 0;
        final List<Order.Item> _tmpItems;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfItems);
        _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
        final Order.Status _tmpStatus;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
        _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
        final Order.Delivery _tmpDelivery;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDelivery);
        _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final Address _tmpShippingAddress;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfShippingAddress);
        _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
        final String _tmpVoucherCode;
        _tmpVoucherCode = _cursor.getString(_cursorIndexOfVoucherCode);
        final boolean _tmpIsRatingAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRatingAvailable);
        _tmpIsRatingAvailable = _tmp_6 != 0;
        final String _tmpDeliveryTableNumber;
        _tmpDeliveryTableNumber = _cursor.getString(_cursorIndexOfDeliveryTableNumber);
        _item_1 = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
        final boolean _tmpNextDelivery;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNextDelivery);
        _tmpNextDelivery = _tmp_7 != 0;
        _item_1.setNextDelivery(_tmpNextDelivery);
        _result.add(_item_1);
      }
      // The list may be shorter than ids when some ids have no row.
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after each call, since its SQL is specific to this list size.
      _statement.release();
    }
  }

  /**
   * Blocking count of the orders rows that have a non-NULL id.
   */
  @Override
  public int ordersCount() {
    // COUNT(id) skips rows whose id is NULL, unlike COUNT(*).
    final String _sql = "SELECT COUNT(id) FROM orders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query with no GROUP BY always returns one row, so this branch is taken and
      // column 0 holds the count, 0 for an empty table.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // This fallback is reached only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released in finally, so it is returned even if reading the count throws.
      _statement.release();
    }
  }

  /**
   * Blocking lookup by id that runs the same query and mapping as getOrder: the first matching
   * row, or null if none.
   */
  @Override
  public Order find(int id) {
    // The same SQL as getOrder. Any change to one lookup must be made to the other if both are to
    // keep behaving alike.
    final String _sql = "SELECT * FROM orders WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNextDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "next_delivery");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_url");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
      final int _cursorIndexOfDeliveryFee = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_fee");
      final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_at");
      final int _cursorIndexOfPublicOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "public_order_number");
      final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDelivery = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shippingAddress");
      final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_code");
      final int _cursorIndexOfIsRatingAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rating_available");
      final int _cursorIndexOfDeliveryTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_table_number");
      final Order _result;
      // The row is read only when the cursor has one.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpTrackingUrl;
        _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
        final String _tmpVariantId;
        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        final double _tmpSubtotal;
        _tmpSubtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
        final double _tmpDeliveryFee;
        _tmpDeliveryFee = _cursor.getDouble(_cursorIndexOfDeliveryFee);
        final Date _tmpInsertedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfInsertedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfInsertedAt);
        }
        _tmpInsertedAt = __dateTypeConverter.toDate(_tmp);
        final String _tmpPublicOrderNumber;
        _tmpPublicOrderNumber = _cursor.getString(_cursorIndexOfPublicOrderNumber);
        final boolean _tmpIsSeen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeen);
        _tmpIsSeen = _tmp_1 != 0;
        final List<Order.Item> _tmpItems;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfItems);
        _tmpItems = __orderItemListTypeConverter.toDataType(_tmp_2);
        final Order.Status _tmpStatus;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
        _tmpStatus = __statusTypeConverter.toDataType(_tmp_3);
        final Order.Delivery _tmpDelivery;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDelivery);
        _tmpDelivery = __deliveryTypeConverter.toDataType(_tmp_4);
        final String _tmpCurrency;
        _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        final Address _tmpShippingAddress;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfShippingAddress);
        _tmpShippingAddress = __addressTypeConverter.toDataType(_tmp_5);
        final String _tmpVoucherCode;
        _tmpVoucherCode = _cursor.getString(_cursorIndexOfVoucherCode);
        final boolean _tmpIsRatingAvailable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRatingAvailable);
        _tmpIsRatingAvailable = _tmp_6 != 0;
        final String _tmpDeliveryTableNumber;
        _tmpDeliveryTableNumber = _cursor.getString(_cursorIndexOfDeliveryTableNumber);
        _result = new Order(_tmpId,_tmpType,_tmpTrackingUrl,_tmpVariantId,_tmpTotal,_tmpSubtotal,_tmpDeliveryFee,_tmpInsertedAt,_tmpPublicOrderNumber,_tmpIsSeen,_tmpItems,_tmpStatus,_tmpDelivery,_tmpCurrency,_tmpShippingAddress,_tmpVoucherCode,_tmpIsRatingAvailable,_tmpDeliveryTableNumber);
        final boolean _tmpNextDelivery;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNextDelivery);
        _tmpNextDelivery = _tmp_7 != 0;
        _result.setNextDelivery(_tmpNextDelivery);
      } else {
        // An absent id gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement released in finally, in that order.
      _statement.release();
    }
  }
}
