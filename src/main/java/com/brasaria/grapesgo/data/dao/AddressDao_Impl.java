/*
 * Stores, removes and reads rows of the addresses table through Room, running each suspending call
 * on Room's executors via CoroutinesRoom and returning LiveData that re-queries whenever the
 * addresses table changes. Writes go through an insert adapter and a delete adapter built once in
 * the constructor. Reads share queryAddresses and the base class's readAddress, which map every
 * column by name. The database handle, the date converter and the null-aware bind helpers come
 * from SelectionDao_Impl, so this class and its base work on the same RoomDatabase.
 */
package com.brasaria.grapesgo.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.models.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDao_Impl extends SelectionDao_Impl implements AddressDao {
  // Built once and reused for every save; its bind indexes must follow the twenty column names of
  // its INSERT text one to one.
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  private final EntityDeletionOrUpdateAdapter<Address> __deletionAdapterOfAddress;

  public AddressDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that clashes on a unique or primary key and inserts the
        // new one, so saving an existing address overwrites all its columns, synced and
        // user_selected included.
        return "INSERT OR REPLACE INTO `addresses` (`synced`,`user_selected`,`id`,`first_name`,`last_name`,`name`,`address_1`,`address_2`,`city`,`state`,`postcode`,`country`,`phone`,`notes`,`latitude`,`longitude`,`nickname`,`gender`,`date_created`,`delivery_days`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        // Booleans are stored as 1 or 0, the form that getSynced and getSelectedAddressId later
        // query against.
        stmt.bindLong(1, value.getSynced() ? 1L : 0L);
        stmt.bindLong(2, value.getUserSelected() ? 1L : 0L);
        bindNullableString(stmt, 3, value.getId());
        bindNullableString(stmt, 4, value.getFirstName());
        bindNullableString(stmt, 5, value.getLastName());
        bindNullableString(stmt, 6, value.getName());
        bindNullableString(stmt, 7, value.getAddress1());
        bindNullableString(stmt, 8, value.getAddress2());
        bindNullableString(stmt, 9, value.getCity());
        bindNullableString(stmt, 10, value.getState());
        bindNullableString(stmt, 11, value.getPostcode());
        bindNullableString(stmt, 12, value.getCountry());
        bindNullableString(stmt, 13, value.getPhone());
        bindNullableString(stmt, 14, value.getNotes());
        // Latitude and longitude are primitive doubles, so they are bound as numbers and never as
        // NULL.
        stmt.bindDouble(15, value.getLatitude());
        stmt.bindDouble(16, value.getLongitude());
        bindNullableString(stmt, 17, value.getNickname());
        bindNullableString(stmt, 18, value.getGender());
        // The converter turns the creation date into a nullable Long, and a missing date becomes
        // NULL through bindNullableLong instead of failing on unboxing.
        bindNullableLong(stmt, 19, __dateTypeConverter.toLong(value.getDateCreated()));
        stmt.bindLong(20, value.getDeliveryDays());
      }
    };
    this.__deletionAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and id = NULL is never true in SQL, so deleting such an address
        // removes nothing and returns 0.
        return "DELETE FROM `addresses` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        bindNullableString(stmt, 1, value.getId());
      }
    };
  }

  @Override
  public Object save(final Address[] address, final Continuation<? super List<Long>> $completion) {
    // The true flag runs the callable in Room's transaction context, and the explicit begin,
    // success and end calls make the whole batch commit together, so one failing insert rolls back
    // the others.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per address, in the order of the array.
          final List<Long> _result = __insertionAdapterOfAddress.insertAndReturnIdsList(address);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Address address, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handle returns how many rows the DELETE matched, so the result is 0 when no stored row
          // has that id.
          _total +=__deletionAdapterOfAddress.handle(address);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object createOrUpdate(final Address[] addresses, final boolean synced,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default createOrUpdate inside a suspending transaction, so all the DAO
    // calls it makes commit or roll back as one.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return AddressDao.DefaultImpls.createOrUpdate(AddressDao_Impl.this, addresses, synced, __cont);
      }
    }, $completion);
  }

  @Override
  public Object deleteOldAddresses(final List<String> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is built per call with one placeholder per id: for ids a and b it reads
        // DELETE FROM addresses WHERE id NOT IN (?,?). With an empty list SQLite treats NOT IN ()
        // as true, so every address is deleted.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM addresses WHERE id NOT IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : ids) {
          bindNullableString(_stmt, _argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<Address> observe(final String addressId) {
    // A null addressId binds NULL, which matches no row, so the LiveData then emits null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addresses WHERE id = ?", 1);
    if (addressId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, addressId);
    }
    // The invalidation tracker runs the same bound query again on each change to addresses, so the
    // statement cannot be released after one run; finalize releases it once the callable is
    // collected.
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
  public LiveData<List<Address>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addresses", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"addresses"}, false, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        // false keeps the statement alive for the next re-query.
        return queryAddresses(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<Address>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addresses", 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        // A one-shot read, so queryAddresses releases the statement after the cursor closes.
        return queryAddresses(_statement, true);
      }
    }, $completion);
  }

  @Override
  public Object getSynced(final boolean synced,
      final Continuation<? super List<Address>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM addresses WHERE synced = ?", 1);
    // Matches the 1 or 0 that the insert adapter writes for synced.
    _statement.bindLong(1, synced ? 1 : 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        return queryAddresses(_statement, true);
      }
    }, $completion);
  }

  // Reads every cursor row into a list sized by the row count. The cursor is always closed, and
  // the statement is released only when release is true: callers pass true for one-shot queries
  // and false for LiveData queries that run again.
  private List<Address> queryAddresses(RoomSQLiteQuery _statement, boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(readAddress(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  @Override
  public Object addressCount(final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM addresses", 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) yields one row even on an empty table, so the 0 fallback applies only if no
          // row comes back.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSelectedAddressId(final Continuation<? super String> $completion) {
    // Only a row with user_selected set to 1 qualifies. When setSelectedDeliveryAddress matched no
    // id, every row holds 0 and null is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM addresses WHERE user_selected = 1 LIMIT 1", 0);
    return CoroutinesRoom.execute(__db, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getString(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
