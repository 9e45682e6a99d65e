/*
 * Writes, clears and lists rows of delivery_time with blocking calls, each checked against use
 * inside a suspending transaction. Rows are bound through bindDeliveryTime and read through
 * readDeliveryTime from SelectionDao_Impl, so the column order and the date and price conversions
 * match those of the base class's saveDeliveryTime.
 */
package com.brasaria.grapesgo.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.models.DeliveryTime;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeliveryTimesDao_Impl extends SelectionDao_Impl implements DeliveryTimesDao {
  private final EntityInsertionAdapter<DeliveryTime> __insertionAdapterOfDeliveryTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeliveryTimesDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfDeliveryTime = new EntityInsertionAdapter<DeliveryTime>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a time that clashes on a key overwrites the stored one.
        return "INSERT OR REPLACE INTO `delivery_time` (`id`,`type`,`time`,`start_time`,`end_time`,`cut_off_time`,`free_shipping_threshold`,`shipping`,`delivery_days`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeliveryTime value) {
        bindDeliveryTime(stmt, value);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM delivery_time";
      }
    };
  }

  @Override
  public List<Long> save(final DeliveryTime... time) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The array is inserted in one transaction and the row ids come back in array order; an
      // empty array inserts nothing and returns an empty list.
      final List<Long> _result = __insertionAdapterOfDeliveryTime.insertAndReturnIdsList(time);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back after the transaction ends, even when the delete fails, so later calls can
      // reuse it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DeliveryTime> all() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM delivery_time", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<DeliveryTime> _result = new ArrayList<DeliveryTime>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(readDeliveryTime(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot query, so the statement is released right after the cursor closes.
      _statement.release();
    }
  }
}
