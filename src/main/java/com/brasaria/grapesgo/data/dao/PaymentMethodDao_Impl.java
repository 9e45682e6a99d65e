/*
 * Stores and reads payment methods, delivery times and the chosen delivery address in a Room
 * SQLite database, implementing PaymentMethodDao. Writes go through insert, update and delete
 * adapters or shared prepared statements built once in the constructor. Each write runs inside a
 * transaction on the one RoomDatabase this object holds. Suspending variants run on Room's
 * executors through CoroutinesRoom, and multi-step operations run the interface's default bodies
 * inside withTransaction, so their writes commit or roll back together. Reads either return
 * LiveData that re-runs its query when the named tables change, or run once, blocking or
 * suspending. A PaymentMethod's CreditCard is flattened into card_* columns on write and rebuilt
 * on read only when at least one of those columns is non-NULL; dates, prices and shipping values
 * pass through the three converter instances.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.db.converters.DateTypeConverter;
import com.brasaria.grapesgo.data.db.converters.PriceTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ShippingTypeConverter;
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes;
import com.brasaria.grapesgo.data.models.Address;
import com.brasaria.grapesgo.data.models.CreditCard;
import com.brasaria.grapesgo.data.models.DeliveryTime;
import com.brasaria.grapesgo.data.models.PaymentMethod;
import com.brasaria.grapesgo.data.models.Price;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements the DAO against a single RoomDatabase. Every adapter and shared statement below is
 * tied to that database and holds a reusable compiled statement, so one instance should serve many
 * calls rather than being rebuilt each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentMethodDao_Impl implements PaymentMethodDao {
  // The database every statement, query and transaction in this class uses. Each write follows the
  // same order on it: beginTransaction, the work, setTransactionSuccessful, then endTransaction in
  // a finally block. A transaction commits only if setTransactionSuccessful ran before
  // endTransaction; any exception in between skips that call, so the work rolls back.
  private final RoomDatabase __db;

  // Writes delivery_time rows with INSERT OR REPLACE. Saving a DeliveryTime whose id already
  // exists therefore overwrites that row instead of failing or being skipped.
  private final EntityInsertionAdapter<DeliveryTime> __insertionAdapterOfDeliveryTime;

  // Writes payment_methods rows with INSERT OR IGNORE. A row that would break a uniqueness
  // constraint is skipped without an error, and the row id reported for it is -1.
  private final EntityInsertionAdapter<PaymentMethod> __insertionAdapterOfPaymentMethod;

  // Deletes a payment method by id alone; every other field of the passed object is ignored when
  // choosing the row.
  private final EntityDeletionOrUpdateAdapter<PaymentMethod> __deletionAdapterOfPaymentMethod;

  // Rewrites every column of the row whose id matches the object's id. If no row matches, nothing
  // changes and the reported count is zero.
  private final EntityDeletionOrUpdateAdapter<PaymentMethod> __updateAdapterOfPaymentMethod;

  // Shared statement that deletes one delivery_time row by id. The acquire and release calls below
  // let one compiled statement be reused across calls instead of compiling the SQL each time.
  private final SharedSQLiteStatement __preparedStmtOfClearUserSelectedDeliveryTime;

  // Shared statement that deletes a delivery_time row only when its time or its cut-off time is
  // earlier than a given moment.
  private final SharedSQLiteStatement __preparedStmtOfClearUserSelectedDeliveryTimeIfExpired;

  // Shared statement that marks one address as selected and every other address as not selected,
  // in a single UPDATE over the whole table.
  private final SharedSQLiteStatement __preparedStmtOfSetSelectedDeliveryAddress;

  // Shared statement that selects one payment method by integer id and deselects all the others in
  // the same pass.
  private final SharedSQLiteStatement __preparedStmtOfSetSelectedPaymentMethod;

  // Shared statement for the same selection switch, keyed by card_display_number instead of id; it
  // serves the String overload of setSelectedPaymentMethod.
  private final SharedSQLiteStatement __preparedStmtOfSetSelectedPaymentMethod_1;

  // Shared statement that sets card_synced to 1 on every payment_methods row of one type.
  private final SharedSQLiteStatement __preparedStmtOfMarkCardsAsSynced;

  // Turns Date values into the Long stored in the time, start_time, end_time, cut_off_time,
  // card_date_created and date_created columns, and back. A null Long from it is bound as SQL
  // NULL, and a NULL column is passed back to it as null.
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  // Turns the free shipping threshold Price into the String stored in free_shipping_threshold, and
  // back.
  private final PriceTypeConverter __priceTypeConverter = new PriceTypeConverter();

  // Turns a DeliveryTime.Shipping value into the String stored in the shipping column, and back.
  private final ShippingTypeConverter __shippingTypeConverter = new ShippingTypeConverter();

  // Builds each adapter and shared statement against the given database. Nothing runs against the
  // database here: each object only supplies its SQL through createQuery, and the adapters also
  // supply a bind method that fills the placeholders when a write runs.
  public PaymentMethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for DeliveryTime. The bind positions 1 to 9 must follow the column order in
    // createQuery; reordering either one without the other would write values into the wrong
    // columns without any error.
    this.__insertionAdapterOfDeliveryTime = new EntityInsertionAdapter<DeliveryTime>(__db) {
      @Override
      public String createQuery() {
        // On an id clash, OR REPLACE removes the old row and inserts this one, so all nine columns
        // take the new object's values and nothing from the old row survives.
        return "INSERT OR REPLACE INTO `delivery_time` (`id`,`type`,`time`,`start_time`,`end_time`,`cut_off_time`,`free_shipping_threshold`,`shipping`,`delivery_days`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeliveryTime value) {
        // The id is bound as given, with no nullif wrapper as the payment insert uses, so an id of
        // 0 is stored as 0 rather than left for SQLite to assign.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        final Long _tmp;
        // Where the converter returns null for a date, the column is stored as SQL NULL. The same
        // null check repeats for start, end and cut-off times, and the expiry delete below treats
        // a NULL time as never earlier than now.
        _tmp = __dateTypeConverter.toLong(value.getTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTypeConverter.toLong(value.getStartTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __dateTypeConverter.toLong(value.getEndTime());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __dateTypeConverter.toLong(value.getCutOffTime());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final String _tmp_4;
        // Price and Shipping are stored as strings made by their converters. A null string becomes
        // SQL NULL, and on read that NULL comes back through getString as null and is handed to
        // the converter's toDataType.
        _tmp_4 = __priceTypeConverter.toString(value.getFreeShippingThreshold());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __shippingTypeConverter.toString(value.getShipping());
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_5);
        }
        // delivery_days is a plain int. getDeliveryTime compares it with the chosen address's
        // delivery_days to decide which delivery times qualify.
        stmt.bindLong(9, value.getDeliveryDays());
      }
    };
    // Insert adapter for PaymentMethod. The 22 bind positions follow the column list in
    // createQuery: user_selected, id, type, then the nineteen card_* columns.
    this.__insertionAdapterOfPaymentMethod = new EntityInsertionAdapter<PaymentMethod>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. A new PaymentMethod with id 0 is therefore
        // inserted without an explicit id, and SQLite supplies one when id is an integer primary
        // key. Any other id is inserted as given, and if it clashes with an existing row, OR
        // IGNORE keeps the old row unchanged.
        return "INSERT OR IGNORE INTO `payment_methods` (`user_selected`,`id`,`type`,`card_display_number`,`card_network`,`card_number`,`card_cvv`,`card_expiry_month`,`card_expiry_year`,`card_first_name`,`card_last_name`,`card_address_line_1`,`card_address_line_2`,`card_city`,`card_state`,`card_postcode`,`card_country`,`card_gender`,`card_validated`,`card_setupintent_client_secret`,`card_synced`,`card_date_created`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentMethod value) {
        // Booleans are stored as 1 or 0. Readers turn any non-zero value back into true, and a
        // NULL reads as 0, so false.
        stmt.bindLong(1, value.getUserSelected() ? 1L : 0L);
        // Bound to the placeholder inside nullif, so a 0 here means a new row and any other value
        // is used as the key.
        stmt.bindLong(2, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        // The embedded CreditCard is flattened into positions 4 to 22, one column per card field
        // in the column-list order. Each String field that is null becomes SQL NULL.
        final CreditCard _tmpCreditCard = value.getCreditCard();
        if (_tmpCreditCard != null) {
          if (_tmpCreditCard.getDisplayNumber() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpCreditCard.getDisplayNumber());
          }
          if (_tmpCreditCard.getNetwork() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpCreditCard.getNetwork());
          }
          if (_tmpCreditCard.getNumber() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpCreditCard.getNumber());
          }
          if (_tmpCreditCard.getCvv() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpCreditCard.getCvv());
          }
          if (_tmpCreditCard.getExpiryMonth() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCreditCard.getExpiryMonth());
          }
          if (_tmpCreditCard.getExpiryYear() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpCreditCard.getExpiryYear());
          }
          if (_tmpCreditCard.getFirstName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpCreditCard.getFirstName());
          }
          if (_tmpCreditCard.getLastName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpCreditCard.getLastName());
          }
          if (_tmpCreditCard.getAddressLine1() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCreditCard.getAddressLine1());
          }
          if (_tmpCreditCard.getAddressLine2() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpCreditCard.getAddressLine2());
          }
          if (_tmpCreditCard.getCity() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpCreditCard.getCity());
          }
          if (_tmpCreditCard.getState() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpCreditCard.getState());
          }
          if (_tmpCreditCard.getPostcode() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpCreditCard.getPostcode());
          }
          if (_tmpCreditCard.getCountry() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpCreditCard.getCountry());
          }
          if (_tmpCreditCard.getGender() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpCreditCard.getGender());
          }
          final int _tmp;
          // validated and synced are primitive booleans. When a card is present these two columns
          // always receive 0 or 1, never NULL, which is what makes a stored card always read back
          // as non-null.
          _tmp = _tmpCreditCard.getValidated() ? 1 : 0;
          stmt.bindLong(19, _tmp);
          if (_tmpCreditCard.getSetUpIntentClientSecret() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpCreditCard.getSetUpIntentClientSecret());
          }
          final int _tmp_1;
          // Same 1/0 encoding as validated. getSynced and markCardsAsSynced compare this column
          // with 1 or 0.
          _tmp_1 = _tmpCreditCard.getSynced() ? 1 : 0;
          stmt.bindLong(21, _tmp_1);
          final Long _tmp_2;
          // The creation date goes through the date converter; a null result is stored as NULL. In
          // the ascending card_date_created orderings below, SQLite sorts NULL before every value,
          // so undated cards come first within a type.
          _tmp_2 = __dateTypeConverter.toLong(_tmpCreditCard.getDateCreated());
          if (_tmp_2 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_2);
          }
        } else {
          // With no card, all nineteen card columns are NULL. Readers rebuild a null CreditCard
          // only when every one of them is NULL, so a method saved without a card reads back
          // without one.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
      }
    };
    // Delete adapter. Only the id is bound, so the row removed is whichever has that id, whatever
    // the object's other fields hold.
    this.__deletionAdapterOfPaymentMethod = new EntityDeletionOrUpdateAdapter<PaymentMethod>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `payment_methods` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentMethod value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter. Positions 1 to 22 mirror the insert adapter's order, and position 23 is the
    // WHERE id.
    this.__updateAdapterOfPaymentMethod = new EntityDeletionOrUpdateAdapter<PaymentMethod>(__db) {
      @Override
      public String createQuery() {
        // On a constraint violation, OR ABORT aborts the statement and throws.
        // setTransactionSuccessful in update() is then skipped, so the surrounding transaction
        // rolls back. The id is both set at position 2 and matched at position 23 from the same
        // getId, so an update never moves a row to a new key.
        return "UPDATE OR ABORT `payment_methods` SET `user_selected` = ?,`id` = ?,`type` = ?,`card_display_number` = ?,`card_network` = ?,`card_number` = ?,`card_cvv` = ?,`card_expiry_month` = ?,`card_expiry_year` = ?,`card_first_name` = ?,`card_last_name` = ?,`card_address_line_1` = ?,`card_address_line_2` = ?,`card_city` = ?,`card_state` = ?,`card_postcode` = ?,`card_country` = ?,`card_gender` = ?,`card_validated` = ?,`card_setupintent_client_secret` = ?,`card_synced` = ?,`card_date_created` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentMethod value) {
        stmt.bindLong(1, value.getUserSelected() ? 1L : 0L);
        stmt.bindLong(2, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        // The card mapping repeats the insert adapter's mapping exactly. Positions here must stay
        // in step with the SET list in createQuery.
        final CreditCard _tmpCreditCard = value.getCreditCard();
        if (_tmpCreditCard != null) {
          if (_tmpCreditCard.getDisplayNumber() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpCreditCard.getDisplayNumber());
          }
          if (_tmpCreditCard.getNetwork() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpCreditCard.getNetwork());
          }
          if (_tmpCreditCard.getNumber() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpCreditCard.getNumber());
          }
          if (_tmpCreditCard.getCvv() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpCreditCard.getCvv());
          }
          if (_tmpCreditCard.getExpiryMonth() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCreditCard.getExpiryMonth());
          }
          if (_tmpCreditCard.getExpiryYear() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpCreditCard.getExpiryYear());
          }
          if (_tmpCreditCard.getFirstName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpCreditCard.getFirstName());
          }
          if (_tmpCreditCard.getLastName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpCreditCard.getLastName());
          }
          if (_tmpCreditCard.getAddressLine1() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCreditCard.getAddressLine1());
          }
          if (_tmpCreditCard.getAddressLine2() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpCreditCard.getAddressLine2());
          }
          if (_tmpCreditCard.getCity() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpCreditCard.getCity());
          }
          if (_tmpCreditCard.getState() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpCreditCard.getState());
          }
          if (_tmpCreditCard.getPostcode() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpCreditCard.getPostcode());
          }
          if (_tmpCreditCard.getCountry() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpCreditCard.getCountry());
          }
          if (_tmpCreditCard.getGender() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpCreditCard.getGender());
          }
          final int _tmp;
          _tmp = _tmpCreditCard.getValidated() ? 1 : 0;
          stmt.bindLong(19, _tmp);
          if (_tmpCreditCard.getSetUpIntentClientSecret() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpCreditCard.getSetUpIntentClientSecret());
          }
          final int _tmp_1;
          _tmp_1 = _tmpCreditCard.getSynced() ? 1 : 0;
          stmt.bindLong(21, _tmp_1);
          final Long _tmp_2;
          _tmp_2 = __dateTypeConverter.toLong(_tmpCreditCard.getDateCreated());
          if (_tmp_2 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_2);
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // The WHERE id placeholder. An object whose id matches no row updates nothing, and
        // update() then returns 0; it does not fall back to inserting.
        stmt.bindLong(23, value.getId());
      }
    };
    // Shared statement for clearUserSelectedDeliveryTime, compiled on first acquire and reused
    // afterwards.
    this.__preparedStmtOfClearUserSelectedDeliveryTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row whatever its times hold; the IfExpired statement below adds the time
        // checks.
        final String _query = "DELETE FROM delivery_time WHERE id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUserSelectedDeliveryTimeIfExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // time and cut_off_time are compared with the same now value, bound twice. A NULL time or
        // cut-off makes its comparison unknown, so a row is deleted only if at least one non-NULL
        // value is below now. Example: now = 1000, time = 1200, cut_off_time = 900 deletes the
        // row; time = 1200 with a NULL cut-off keeps it.
        final String _query = "DELETE FROM delivery_time WHERE id == ? AND (time < ? OR cut_off_time < ?)";
        return _query;
      }
    };
    // Shared statement for setSelectedDeliveryAddress.
    this.__preparedStmtOfSetSelectedDeliveryAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every address row is rewritten: 1 where the id matches and
        // 0 elsewhere. Binding NULL makes id = NULL unknown, which falls to ELSE and clears the
        // selection on all rows.
        final String _query = "UPDATE addresses SET user_selected = CASE WHEN id = ? THEN 1 ELSE 0 END";
        return _query;
      }
    };
    // Shared statement for setSelectedPaymentMethod(int).
    this.__preparedStmtOfSetSelectedPaymentMethod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same single-pass switch for payment methods keyed by integer id. An id that matches
        // no row leaves every row unselected, because all rows take the ELSE branch.
        final String _query = "UPDATE payment_methods SET user_selected = CASE WHEN id = ? THEN 1 ELSE 0 END";
        return _query;
      }
    };
    // Shared statement for setSelectedPaymentMethod(String).
    this.__preparedStmtOfSetSelectedPaymentMethod_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by card_display_number. If two rows share a display number, both become selected.
        // A NULL argument clears every selection, because card_display_number = NULL is never
        // true.
        final String _query = "UPDATE payment_methods SET user_selected = CASE WHEN card_display_number = ? THEN 1 ELSE 0 END";
        return _query;
      }
    };
    // Shared statement for markCardsAsSynced.
    this.__preparedStmtOfMarkCardsAsSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // type == NULL is never true in SQL, so a null type marks no rows.
        final String _query = "UPDATE payment_methods SET card_synced = 1 WHERE type == ?";
        return _query;
      }
    };
  }

  // Suspends while the insert runs. The second argument, true, sends the work to Room's
  // transaction executor, and the caller resumes with the row id. With OR REPLACE, the returned id
  // is that of the row now holding the object, which has replaced any earlier row with the same
  // id.
  @Override
  public Object saveDeliveryTime(final DeliveryTime deliveryTime,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction wraps a single insert so the insert and its row id are committed
        // together. If the insert throws, endTransaction in finally runs without the success mark
        // and the change is rolled back.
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

  // Inserts every element in one transaction and returns one row id per array element, in the same
  // order. Elements skipped by OR IGNORE report -1. An empty array inserts nothing and returns an
  // empty list.
  @Override
  public Object save(final PaymentMethod[] paymentMethod,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole array, so a failure part way through undoes the
          // elements already inserted.
          final List<Long> _result = __insertionAdapterOfPaymentMethod.insertAndReturnIdsList(paymentMethod);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending delete. It returns the number of rows removed, which is 0 when no row has the
  // object's id.
  @Override
  public Object delete(final PaymentMethod paymentMethod,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // _total starts at 0 and adds the adapter's row count for the single entity passed in.
          _total +=__deletionAdapterOfPaymentMethod.handle(paymentMethod);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending update. It returns the number of rows rewritten, 0 when no row has the object's id.
  @Override
  public Object update(final PaymentMethod paymentMethod,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // The count comes from the adapter; an OR ABORT failure throws before the success mark,
          // so nothing is committed.
          _total +=__updateAdapterOfPaymentMethod.handle(paymentMethod);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default saveNewDeliveryTimes body inside withTransaction. Every write the
  // body makes through this object shares one transaction and rolls back together if the body
  // throws.
  @Override
  public Object saveNewDeliveryTimes(final DeliveryTimes deliveryTimes,
      final Continuation<? super Unit> $completion) {
    // withTransaction suspends the caller, runs the block in Room's transaction context and
    // commits only when the block completes normally.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The default body is called with this object as its receiver, so any DAO methods it calls
        // resolve to the implementations in this class.
        return PaymentMethodDao.DefaultImpls.saveNewDeliveryTimes(PaymentMethodDao_Impl.this, deliveryTimes, __cont);
      }
    }, $completion);
  }

  // Runs the interface's default addGooglePay body in one transaction, passing the enable flag
  // through unchanged.
  @Override
  public Object addGooglePay(final boolean enableGooglePay,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return PaymentMethodDao.DefaultImpls.addGooglePay(PaymentMethodDao_Impl.this, enableGooglePay, __cont);
      }
    }, $completion);
  }

  // Runs the interface's default addWeChatPay body in one transaction; there are no arguments
  // besides the continuation.
  @Override
  public Object addWeChatPay(final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return PaymentMethodDao.DefaultImpls.addWeChatPay(PaymentMethodDao_Impl.this, __cont);
      }
    }, $completion);
  }

  // Runs the interface's default updateCreditCard body in one transaction with the given card.
  @Override
  public Object updateCreditCard(final CreditCard updatedCard,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return PaymentMethodDao.DefaultImpls.updateCreditCard(PaymentMethodDao_Impl.this, updatedCard, __cont);
      }
    }, $completion);
  }

  // Runs the interface's default saveSyncedCards body in one transaction and resumes with the
  // List<Long> that body returns.
  @Override
  public Object saveSyncedCards(final PaymentMethod[] paymentMethods,
      final Continuation<? super List<Long>> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super List<Long>>, Object>() {
      @Override
      public Object invoke(Continuation<? super List<Long>> __cont) {
        return PaymentMethodDao.DefaultImpls.saveSyncedCards(PaymentMethodDao_Impl.this, paymentMethods, __cont);
      }
    }, $completion);
  }

  // Runs the interface's default createIfNotExists body in one transaction with the given cards
  // array.
  @Override
  public Object createIfNotExists(final CreditCard[] cards,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return PaymentMethodDao.DefaultImpls.createIfNotExists(PaymentMethodDao_Impl.this, cards, __cont);
      }
    }, $completion);
  }

  // Blocking: the delete runs on the caller's thread. Room rejects database work on the main
  // thread unless the database was built to allow main-thread queries.
  @Override
  public void clearUserSelectedDeliveryTime(final int deliveryTimeId) {
    // Throws if this blocking call is made from a coroutine context inherited from a suspending
    // transaction but running outside that transaction's thread, where it could not join the
    // transaction.
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement when no other caller holds it, and a freshly
    // compiled one otherwise. release in the finally block hands it back even when the delete
    // throws, so the cache stays usable.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserSelectedDeliveryTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deliveryTimeId);
    // The transaction is opened after binding, so a binding error never leaves a transaction open.
    __db.beginTransaction();
    try {
      // The changed-row count is discarded; deleting an id that does not exist is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserSelectedDeliveryTime.release(_stmt);
    }
  }

  // Blocking. now must be in the same units the date converter writes for time and cut_off_time,
  // because the comparison runs on the stored longs.
  @Override
  public void clearUserSelectedDeliveryTimeIfExpired(final int deliveryTimeId, final long now) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserSelectedDeliveryTimeIfExpired.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the delivery time id.
    _stmt.bindLong(_argIndex, deliveryTimeId);
    _argIndex = 2;
    // Placeholder 2 is now for the time comparison.
    _stmt.bindLong(_argIndex, now);
    _argIndex = 3;
    // Placeholder 3 is the same now for the cut-off comparison; both must be bound even though the
    // value is identical.
    _stmt.bindLong(_argIndex, now);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserSelectedDeliveryTimeIfExpired.release(_stmt);
    }
  }

  // Suspending. It returns the count from executeUpdateDelete, which is the number of address rows
  // the UPDATE touched. Since the UPDATE has no WHERE, that is every row, not a sign of whether
  // the id was found. Example: three addresses and a matching id give 3, with one row left at
  // user_selected 1.
  @Override
  public Object setSelectedDeliveryAddress(final String deliveryAddressId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired inside call(), on the executor thread, so acquiring, binding
        // and running all happen on that thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelectedDeliveryAddress.acquire();
        int _argIndex = 1;
        // A null id binds NULL, and every address then ends with user_selected 0.
        if (deliveryAddressId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deliveryAddressId);
        }
        __db.beginTransaction();
        try {
          // The count is boxed into an Integer because the suspending caller resumes with an
          // object.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the statement is returned to the cache on both
          // success and failure.
          __preparedStmtOfSetSelectedDeliveryAddress.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspending. It returns the number of payment_methods rows rewritten, which is the whole table.
  // Rows with the given id are the only ones left at user_selected 1, and an unknown id leaves
  // none selected.
  @Override
  public Object setSelectedPaymentMethod(final int paymentMethodId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelectedPaymentMethod.acquire();
        int _argIndex = 1;
        // The id is bound as a long; the CASE compares it with every row's id.
        _stmt.bindLong(_argIndex, paymentMethodId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetSelectedPaymentMethod.release(_stmt);
        }
      }
    }, $completion);
  }

  // Suspending selection by display number. It has the same whole-table count as the id overload,
  // and a null number clears every selection.
  @Override
  public Object setSelectedPaymentMethod(final String cardDisplayNumber,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelectedPaymentMethod_1.acquire();
        int _argIndex = 1;
        // A null display number binds NULL, which matches no row, so every row becomes unselected.
        if (cardDisplayNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cardDisplayNumber);
        }
        __db.beginTransaction();
        try {
          // The count is every row in payment_methods, whether or not any matched.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetSelectedPaymentMethod_1.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking. Marks every row of the given type as synced; rows of other types keep their value.
  @Override
  public void markCardsAsSynced(final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkCardsAsSynced.acquire();
    int _argIndex = 1;
    // A null type binds NULL, and the statement then changes nothing.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      // The changed-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkCardsAsSynced.release(_stmt);
    }
  }

  // Observes one payment method: the one flagged user_selected, or, when none is flagged, the row
  // with the greatest type string. Example: rows (selected 0, type B) and (selected 1, type A)
  // yield the A row; with both at 0, the B row wins.
  @Override
  public LiveData<PaymentMethod> getPaymentMethod() {
    // LIMIT 1 after the ordering picks a single row; ties on both keys leave the choice to SQLite.
    final String _sql = "SELECT * FROM payment_methods ORDER BY user_selected DESC, type DESC LIMIT 1";
    // RoomSQLiteQuery.acquire draws from a shared pool. This query stays in use for the LiveData's
    // lifetime and is returned to the pool only in finalize below, because the LiveData re-runs it
    // on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs call() whenever payment_methods changes and emits null when the table
    // is empty. The false argument runs each query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"payment_methods"}, false, new Callable<PaymentMethod>() {
      @Override
      public PaymentMethod call() throws Exception {
        // The false argument reads through the live cursor without copying it; the cursor is
        // closed in finally on every path, including when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by column name, so the order of the SELECT * columns does not
          // matter. A missing column throws IllegalArgumentException rather than silently reading
          // a different column.
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
          final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
          final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
          final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
          final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
          final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
          final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
          final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
          final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
          final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
          final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
          final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
          final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
          final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
          final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
          final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
          final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
          final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
          final PaymentMethod _result;
          // moveToFirst fails on an empty result, which leads to the null branch.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final CreditCard _tmpCreditCard;
            // The card is rebuilt only if any of the nineteen card_* columns is non-NULL. A row
            // written with a null CreditCard has all of them NULL and therefore reads back with a
            // null card.
            if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
              final String _tmpDisplayNumber;
              _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
              final String _tmpNetwork;
              _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
              final String _tmpNumber;
              _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
              final String _tmpCvv;
              _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
              final String _tmpExpiryMonth;
              _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
              final String _tmpExpiryYear;
              _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
              final String _tmpAddressLine1;
              _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
              final String _tmpAddressLine2;
              _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfCardState);
              final String _tmpPostcode;
              _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
              final boolean _tmpValidated;
              final int _tmp;
              // getInt on a NULL returns 0, which reads as false; rows written by the adapters
              // above always hold 0 or 1 here when a card exists.
              _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
              _tmpValidated = _tmp != 0;
              final String _tmpSetUpIntentClientSecret;
              _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
              final boolean _tmpSynced;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
              _tmpSynced = _tmp_1 != 0;
              final Date _tmpDateCreated;
              final Long _tmp_2;
              // The date column is checked for NULL before reading, because getLong would
              // otherwise return 0 and the converter would receive a real value instead of null.
              if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
              }
              // The converter turns the stored Long, or null, back into the card's Date.
              _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
              _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
            }  else  {
              _tmpCreditCard = null;
            }
            // user_selected is not a constructor argument, so it is applied afterwards through
            // setUserSelected.
            _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
            final boolean _tmpUserSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_3 != 0;
            _result.setUserSelected(_tmpUserSelected);
          } else {
            // An empty table gives null, which the LiveData emits to its observers.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when the Callable is garbage-collected, which can happen only
      // after the LiveData holding it is gone. Releasing it earlier would let the pool hand it to
      // another caller while the LiveData could still re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the selected address, or, when none is selected, the newest by date_created. Example:
  // unselected addresses created at 100 and 200 yield the one at 200; selecting the older one
  // makes it win.
  @Override
  public LiveData<Address> observeDeliveryAddress() {
    // date_created holds the converter's Long, so DESC puts the latest date first, and NULL dates
    // come last.
    final String _sql = "SELECT * FROM addresses ORDER BY user_selected DESC, date_created DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the addresses table is watched; changes to other tables do not trigger a re-query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"addresses"}, false, new Callable<Address>() {
      @Override
      public Address call() throws Exception {
        // Each emission opens and closes its own cursor over the pooled query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // synced and user_selected are looked up here but applied through setters after the
          // Address is built, because the constructor does not take them.
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfDeliveryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_days");
          final Address _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress1;
            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            final String _tmpAddress2;
            _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpPostcode;
            _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final double _tmpLatitude;
            // Coordinates are read with getDouble, and a NULL latitude or longitude reads as 0.0.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final Date _tmpDateCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            // A NULL date_created is passed to the converter as null rather than as 0.
            _tmpDateCreated = __dateTypeConverter.toDate(_tmp);
            final int _tmpDeliveryDays;
            _tmpDeliveryDays = _cursor.getInt(_cursorIndexOfDeliveryDays);
            // The arguments follow the Address constructor's parameter order; the name-based
            // indices keep each value matched to its column.
            _result = new Address(_tmpId,_tmpFirstName,_tmpLastName,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpPhone,_tmpNotes,_tmpLatitude,_tmpLongitude,_tmpNickname,_tmpGender,_tmpDateCreated,_tmpDeliveryDays);
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            // The synced flag is set after construction; any non-zero value is true.
            _result.setSynced(_tmpSynced);
            final boolean _tmpUserSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_2 != 0;
            _result.setUserSelected(_tmpUserSelected);
          } else {
            _result = null;
          }
          return _result;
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

  // One-shot suspending form of observeDeliveryAddress, with the same SQL, ordering and mapping.
  // It resumes with null when there are no addresses.
  @Override
  public Object getDeliveryAddress(final Continuation<? super Address> $completion) {
    // The same selected-first, newest-next ordering as the observed version.
    final String _sql = "SELECT * FROM addresses ORDER BY user_selected DESC, date_created DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the read on Room's query executor rather than the transaction executor.
    return CoroutinesRoom.execute(__db, false, new Callable<Address>() {
      @Override
      public Address call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "postcode");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfDeliveryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_days");
          final Address _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAddress1;
            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            final String _tmpAddress2;
            _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpPostcode;
            _tmpPostcode = _cursor.getString(_cursorIndexOfPostcode);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpNickname;
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final Date _tmpDateCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateCreated);
            }
            _tmpDateCreated = __dateTypeConverter.toDate(_tmp);
            final int _tmpDeliveryDays;
            _tmpDeliveryDays = _cursor.getInt(_cursorIndexOfDeliveryDays);
            _result = new Address(_tmpId,_tmpFirstName,_tmpLastName,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpPhone,_tmpNotes,_tmpLatitude,_tmpLongitude,_tmpNickname,_tmpGender,_tmpDateCreated,_tmpDeliveryDays);
            final boolean _tmpSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSynced);
            _tmpSynced = _tmp_1 != 0;
            _result.setSynced(_tmpSynced);
            final boolean _tmpUserSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_2 != 0;
            _result.setUserSelected(_tmpUserSelected);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally right after its single run, unlike the LiveData queries that keep
          // theirs until finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Observes the delivery time chosen for an address: among delivery_time rows whose delivery_days
  // is at least the address's delivery_days, the one with the highest id. It emits null when no
  // address has that id or no delivery time qualifies.
  @Override
  public LiveData<DeliveryTime> getDeliveryTime(final String deliveryAddressId) {
    // The join condition ties only the address row to the parameter, so each delivery_time row is
    // paired with that one address and then filtered by delivery_days. Example: address
    // delivery_days 2 and delivery times with ids 5, 6, 7 and delivery_days 1, 2, 3 keep 6 and 7,
    // and 7 is returned.
    final String _sql = "SELECT delivery_time.* FROM delivery_time INNER JOIN addresses ON addresses.id = ? WHERE delivery_time.delivery_days >= addresses.delivery_days ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address id binds NULL; addresses.id = NULL never holds, so the join is empty and the
    // LiveData emits null.
    if (deliveryAddressId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deliveryAddressId);
    }
    // Both tables are watched because the result depends on the address's delivery_days as well as
    // on the delivery_time rows.
    return __db.getInvalidationTracker().createLiveData(new String[]{"delivery_time","addresses"}, false, new Callable<DeliveryTime>() {
      @Override
      public DeliveryTime call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfCutOffTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cut_off_time");
          final int _cursorIndexOfFreeShippingThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "free_shipping_threshold");
          final int _cursorIndexOfShipping = CursorUtil.getColumnIndexOrThrow(_cursor, "shipping");
          final int _cursorIndexOfDeliveryDays = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_days");
          final DeliveryTime _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final Date _tmpTime;
            final Long _tmp;
            // Each of the four date columns is checked for NULL first, so the converter receives
            // null rather than 0 for an unset time.
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            _tmpTime = __dateTypeConverter.toDate(_tmp);
            final Date _tmpStartTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = __dateTypeConverter.toDate(_tmp_1);
            final Date _tmpEndTime;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = __dateTypeConverter.toDate(_tmp_2);
            final Date _tmpCutOffTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCutOffTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCutOffTime);
            }
            _tmpCutOffTime = __dateTypeConverter.toDate(_tmp_3);
            final Price _tmpFreeShippingThreshold;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfFreeShippingThreshold);
            // The stored string, or null, is turned back into a Price by the converter.
            _tmpFreeShippingThreshold = __priceTypeConverter.toDataType(_tmp_4);
            final DeliveryTime.Shipping _tmpShipping;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfShipping);
            // The stored string, or null, is turned back into a Shipping value by the converter.
            _tmpShipping = __shippingTypeConverter.toDataType(_tmp_5);
            final int _tmpDeliveryDays;
            _tmpDeliveryDays = _cursor.getInt(_cursorIndexOfDeliveryDays);
            // The constructor arguments follow the same order as the insert adapter's column list.
            _result = new DeliveryTime(_tmpId,_tmpType,_tmpTime,_tmpStartTime,_tmpEndTime,_tmpCutOffTime,_tmpFreeShippingThreshold,_tmpShipping,_tmpDeliveryDays);
          } else {
            _result = null;
          }
          return _result;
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

  // Observes a display list ordered by type descending and, within a type, by card creation date
  // ascending, with NULL dates first because SQLite sorts NULL lowest.
  @Override
  public LiveData<List<PaymentMethod.DisplayPaymentMethod>> all() {
    // Only five columns are selected, aliased to the names the cursor lookups use, so the
    // remaining card columns are never read into these display objects.
    final String _sql = "SELECT id, type, card_display_number as cc_display_digits, card_date_created as cc_date_created, card_network as cc_network FROM payment_methods ORDER BY type DESC, card_date_created ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"payment_methods"}, false, new Callable<List<PaymentMethod.DisplayPaymentMethod>>() {
      @Override
      public List<PaymentMethod.DisplayPaymentMethod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCcDisplayDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_display_digits");
          final int _cursorIndexOfCcDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_date_created");
          final int _cursorIndexOfCcNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "cc_network");
          // Capacity is sized to the row count; an empty table yields an empty list, never null.
          final List<PaymentMethod.DisplayPaymentMethod> _result = new ArrayList<PaymentMethod.DisplayPaymentMethod>(_cursor.getCount());
          // moveToNext starts before the first row, so every row is visited once and in query
          // order.
          while(_cursor.moveToNext()) {
            final PaymentMethod.DisplayPaymentMethod _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpCcDisplayDigits;
            _tmpCcDisplayDigits = _cursor.getString(_cursorIndexOfCcDisplayDigits);
            final Date _tmpCcDateCreated;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCcDateCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCcDateCreated);
            }
            _tmpCcDateCreated = __dateTypeConverter.toDate(_tmp);
            final String _tmpCcNetwork;
            _tmpCcNetwork = _cursor.getString(_cursorIndexOfCcNetwork);
            // The constructor takes the network before the display digits, unlike the SELECT
            // order; the name-based indices keep each argument matched to its column.
            _item = new PaymentMethod.DisplayPaymentMethod(_tmpId,_tmpType,_tmpCcNetwork,_tmpCcDisplayDigits,_tmpCcDateCreated);
            _result.add(_item);
          }
          return _result;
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

  // Suspending one-shot list of full payment methods in the same order as all(), each rebuilt with
  // its card or with a null card.
  @Override
  public Object allSync(final Continuation<? super List<PaymentMethod>> $completion) {
    // Rows with the greatest type come first, and within a type the earliest card_date_created,
    // with NULL before any date.
    final String _sql = "SELECT * FROM payment_methods ORDER BY type DESC, card_date_created ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the query executor; the result list is handed to the caller when the coroutine
    // resumes.
    return CoroutinesRoom.execute(__db, false, new Callable<List<PaymentMethod>>() {
      @Override
      public List<PaymentMethod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
          final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
          final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
          final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
          final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
          final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
          final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
          final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
          final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
          final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
          final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
          final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
          final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
          final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
          final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
          final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
          final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
          final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
          // An empty table yields an empty list.
          final List<PaymentMethod> _result = new ArrayList<PaymentMethod>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaymentMethod _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final CreditCard _tmpCreditCard;
            if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
              final String _tmpDisplayNumber;
              _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
              final String _tmpNetwork;
              _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
              final String _tmpNumber;
              _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
              final String _tmpCvv;
              _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
              final String _tmpExpiryMonth;
              _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
              final String _tmpExpiryYear;
              _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
              final String _tmpAddressLine1;
              _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
              final String _tmpAddressLine2;
              _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfCardState);
              final String _tmpPostcode;
              _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
              final boolean _tmpValidated;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
              _tmpValidated = _tmp != 0;
              final String _tmpSetUpIntentClientSecret;
              _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
              final boolean _tmpSynced;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
              _tmpSynced = _tmp_1 != 0;
              final Date _tmpDateCreated;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
              }
              _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
              _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
            }  else  {
              _tmpCreditCard = null;
            }
            // Each row becomes its own PaymentMethod, with user_selected applied afterwards
            // through the setter.
            _item = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
            final boolean _tmpUserSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_3 != 0;
            _item.setUserSelected(_tmpUserSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released right after its single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup by display number that returns the first matching row, or null. The query has
  // no ORDER BY, so when several rows share a display number, which one comes first is up to
  // SQLite.
  @Override
  public PaymentMethod findPaymentMethod(final String cardDisplayNumber) {
    // A null display number matches nothing here, because = NULL is never true, so the method
    // returns null.
    final String _sql = "SELECT * FROM payment_methods WHERE card_display_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null and non-null values need different bind calls; the statement has a single placeholder.
    if (cardDisplayNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardDisplayNumber);
    }
    // Checked after binding and before querying; the query runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
      final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
      final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
      final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
      final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
      final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
      final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
      final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
      final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
      final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
      final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
      final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
      final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
      final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
      final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
      final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
      final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
      final PaymentMethod _result;
      // Only the first row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final CreditCard _tmpCreditCard;
        if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
          final String _tmpDisplayNumber;
          _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
          final String _tmpNetwork;
          _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
          final String _tmpCvv;
          _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
          final String _tmpExpiryMonth;
          _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
          final String _tmpExpiryYear;
          _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
          final String _tmpAddressLine1;
          _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
          final String _tmpAddressLine2;
          _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
          final String _tmpCity;
          _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfCardState);
          final String _tmpPostcode;
          _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
          final String _tmpGender;
          _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
          final boolean _tmpValidated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
          _tmpValidated = _tmp != 0;
          final String _tmpSetUpIntentClientSecret;
          _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
          final boolean _tmpSynced;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
          _tmpSynced = _tmp_1 != 0;
          final Date _tmpDateCreated;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
          }
          _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
          _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
        }  else  {
          _tmpCreditCard = null;
        }
        _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
        final boolean _tmpUserSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
        _tmpUserSelected = _tmp_3 != 0;
        _result.setUserSelected(_tmpUserSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query are released here, because this query runs exactly
      // once.
      _statement.release();
    }
  }

  // Suspending counterpart of findPaymentMethod. It binds on the caller's thread, runs the query
  // on Room's query executor, and applies the same null and first-row rules.
  @Override
  public Object findPaymentMethodSync(final String cardDisplayNumber,
      final Continuation<? super PaymentMethod> $completion) {
    final String _sql = "SELECT * FROM payment_methods WHERE card_display_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardDisplayNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardDisplayNumber);
    }
    // false keeps the read outside a transaction, on the query executor.
    return CoroutinesRoom.execute(__db, false, new Callable<PaymentMethod>() {
      @Override
      public PaymentMethod call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
          final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
          final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
          final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
          final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
          final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
          final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
          final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
          final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
          final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
          final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
          final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
          final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
          final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
          final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
          final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
          final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
          final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
          final PaymentMethod _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final CreditCard _tmpCreditCard;
            if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
              final String _tmpDisplayNumber;
              _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
              final String _tmpNetwork;
              _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
              final String _tmpNumber;
              _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
              final String _tmpCvv;
              _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
              final String _tmpExpiryMonth;
              _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
              final String _tmpExpiryYear;
              _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
              final String _tmpAddressLine1;
              _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
              final String _tmpAddressLine2;
              _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfCardState);
              final String _tmpPostcode;
              _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
              final boolean _tmpValidated;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
              _tmpValidated = _tmp != 0;
              final String _tmpSetUpIntentClientSecret;
              _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
              final boolean _tmpSynced;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
              _tmpSynced = _tmp_1 != 0;
              final Date _tmpDateCreated;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
              }
              _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
              _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
            }  else  {
              _tmpCreditCard = null;
            }
            _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
            final boolean _tmpUserSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_3 != 0;
            _result.setUserSelected(_tmpUserSelected);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup by id that returns the matching row, or null when none exists.
  @Override
  public PaymentMethod findPaymentMethodById(final int paymentMethodId) {
    // Matching on id selects at most the rows holding that key; only the first is mapped.
    final String _sql = "SELECT * FROM payment_methods WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long; an id of 0 simply matches whatever row, if any, holds 0.
    _statement.bindLong(_argIndex, paymentMethodId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
      final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
      final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
      final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
      final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
      final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
      final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
      final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
      final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
      final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
      final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
      final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
      final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
      final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
      final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
      final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
      final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
      final PaymentMethod _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final CreditCard _tmpCreditCard;
        if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
          final String _tmpDisplayNumber;
          _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
          final String _tmpNetwork;
          _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
          final String _tmpCvv;
          _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
          final String _tmpExpiryMonth;
          _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
          final String _tmpExpiryYear;
          _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
          final String _tmpAddressLine1;
          _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
          final String _tmpAddressLine2;
          _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
          final String _tmpCity;
          _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfCardState);
          final String _tmpPostcode;
          _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
          final String _tmpGender;
          _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
          final boolean _tmpValidated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
          _tmpValidated = _tmp != 0;
          final String _tmpSetUpIntentClientSecret;
          _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
          final boolean _tmpSynced;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
          _tmpSynced = _tmp_1 != 0;
          final Date _tmpDateCreated;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
          }
          _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
          _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
        }  else  {
          _tmpCreditCard = null;
        }
        _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
        final boolean _tmpUserSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
        _tmpUserSelected = _tmp_3 != 0;
        _result.setUserSelected(_tmpUserSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes the row with this display number, re-queried on any payment_methods change. It emits
  // null while no row matches, and the first row SQLite yields if several do.
  @Override
  public LiveData<PaymentMethod> getAsLiveData(final String cardDisplayNumber) {
    final String _sql = "SELECT * FROM payment_methods WHERE card_display_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardDisplayNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardDisplayNumber);
    }
    // Any write to payment_methods triggers a re-query, even if it touched a different row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"payment_methods"}, false, new Callable<PaymentMethod>() {
      @Override
      public PaymentMethod call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
          final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
          final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
          final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
          final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
          final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
          final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
          final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
          final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
          final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
          final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
          final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
          final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
          final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
          final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
          final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
          final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
          final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
          final PaymentMethod _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final CreditCard _tmpCreditCard;
            if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
              final String _tmpDisplayNumber;
              _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
              final String _tmpNetwork;
              _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
              final String _tmpNumber;
              _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
              final String _tmpCvv;
              _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
              final String _tmpExpiryMonth;
              _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
              final String _tmpExpiryYear;
              _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
              final String _tmpAddressLine1;
              _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
              final String _tmpAddressLine2;
              _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfCardState);
              final String _tmpPostcode;
              _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
              final boolean _tmpValidated;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
              _tmpValidated = _tmp != 0;
              final String _tmpSetUpIntentClientSecret;
              _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
              final boolean _tmpSynced;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
              _tmpSynced = _tmp_1 != 0;
              final Date _tmpDateCreated;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
              }
              _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
              _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
            }  else  {
              _tmpCreditCard = null;
            }
            _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
            final boolean _tmpUserSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_3 != 0;
            _result.setUserSelected(_tmpUserSelected);
          } else {
            _result = null;
          }
          return _result;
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

  // Observes the row with this id. It emits null while none exists, such as after the row is
  // deleted, and the new state after each change to payment_methods.
  @Override
  public LiveData<PaymentMethod> getAsLiveData(final int paymentMethodId) {
    final String _sql = "SELECT * FROM payment_methods WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, paymentMethodId);
    // The query was bound once before the LiveData was created, so every re-run uses the same id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"payment_methods"}, false, new Callable<PaymentMethod>() {
      @Override
      public PaymentMethod call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
          final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
          final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
          final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
          final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
          final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
          final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
          final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
          final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
          final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
          final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
          final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
          final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
          final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
          final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
          final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
          final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
          final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
          final PaymentMethod _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final CreditCard _tmpCreditCard;
            if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
              final String _tmpDisplayNumber;
              _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
              final String _tmpNetwork;
              _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
              final String _tmpNumber;
              _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
              final String _tmpCvv;
              _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
              final String _tmpExpiryMonth;
              _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
              final String _tmpExpiryYear;
              _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
              final String _tmpAddressLine1;
              _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
              final String _tmpAddressLine2;
              _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfCardState);
              final String _tmpPostcode;
              _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
              final boolean _tmpValidated;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
              _tmpValidated = _tmp != 0;
              final String _tmpSetUpIntentClientSecret;
              _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
              final boolean _tmpSynced;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
              _tmpSynced = _tmp_1 != 0;
              final Date _tmpDateCreated;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
              }
              _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
              _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
            }  else  {
              _tmpCreditCard = null;
            }
            _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
            final boolean _tmpUserSelected;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_3 != 0;
            _result.setUserSelected(_tmpUserSelected);
          } else {
            _result = null;
          }
          return _result;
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

  // Suspending list of rows whose card_synced equals the flag. Rows written with no card have
  // card_synced NULL, so they match neither true nor false.
  @Override
  public Object getSynced(final boolean synced,
      final Continuation<? super List<PaymentMethod>> $completion) {
    // Equality against 1 or 0; there is no ORDER BY, so the list order is up to SQLite.
    final String _sql = "SELECT * FROM payment_methods WHERE card_synced = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is encoded as 1 or 0 to match how the adapters store it.
    _tmp = synced ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PaymentMethod>>() {
      @Override
      public List<PaymentMethod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
          final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
          final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
          final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
          final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
          final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
          final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
          final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
          final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
          final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
          final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
          final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
          final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
          final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
          final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
          final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
          final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
          final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
          final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
          // An empty result yields an empty list.
          final List<PaymentMethod> _result = new ArrayList<PaymentMethod>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaymentMethod _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final CreditCard _tmpCreditCard;
            if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
              final String _tmpDisplayNumber;
              _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
              final String _tmpNetwork;
              _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
              final String _tmpNumber;
              _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
              final String _tmpCvv;
              _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
              final String _tmpExpiryMonth;
              _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
              final String _tmpExpiryYear;
              _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
              final String _tmpAddressLine1;
              _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
              final String _tmpAddressLine2;
              _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
              final String _tmpCity;
              _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
              final String _tmpState;
              _tmpState = _cursor.getString(_cursorIndexOfCardState);
              final String _tmpPostcode;
              _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
              final String _tmpCountry;
              _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
              final boolean _tmpValidated;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfCardValidated);
              _tmpValidated = _tmp_1 != 0;
              final String _tmpSetUpIntentClientSecret;
              _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
              final boolean _tmpSynced;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfCardSynced);
              _tmpSynced = _tmp_2 != 0;
              final Date _tmpDateCreated;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfCardDateCreated);
              }
              _tmpDateCreated = __dateTypeConverter.toDate(_tmp_3);
              _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
            }  else  {
              _tmpCreditCard = null;
            }
            _item = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
            final boolean _tmpUserSelected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfUserSelected);
            _tmpUserSelected = _tmp_4 != 0;
            _item.setUserSelected(_tmpUserSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup by type that returns the first matching row, or null. With several rows of one
  // type and no ORDER BY, which one comes first is up to SQLite; a null type matches nothing.
  @Override
  public PaymentMethod findPaymentMethodByType(final String type) {
    // Compares type with = against the bound value, so the match is on the exact stored string.
    final String _sql = "SELECT * FROM payment_methods WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Same guard as the other blocking reads; the query then runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
      final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
      final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
      final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
      final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
      final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
      final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
      final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
      final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
      final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
      final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
      final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
      final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
      final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
      final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
      final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
      final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
      final PaymentMethod _result;
      // Only the first row is mapped; others of the same type are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final CreditCard _tmpCreditCard;
        if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
          final String _tmpDisplayNumber;
          _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
          final String _tmpNetwork;
          _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
          final String _tmpCvv;
          _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
          final String _tmpExpiryMonth;
          _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
          final String _tmpExpiryYear;
          _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
          final String _tmpAddressLine1;
          _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
          final String _tmpAddressLine2;
          _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
          final String _tmpCity;
          _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfCardState);
          final String _tmpPostcode;
          _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
          final String _tmpGender;
          _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
          final boolean _tmpValidated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
          _tmpValidated = _tmp != 0;
          final String _tmpSetUpIntentClientSecret;
          _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
          final boolean _tmpSynced;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
          _tmpSynced = _tmp_1 != 0;
          final Date _tmpDateCreated;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
          }
          _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
          _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
        }  else  {
          _tmpCreditCard = null;
        }
        _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
        final boolean _tmpUserSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
        _tmpUserSelected = _tmp_3 != 0;
        _result.setUserSelected(_tmpUserSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking: returns the first row in the all() ordering, or null on an empty table. Example: a B
  // row dated 300 and A rows dated 100 and 200 give the B row; with two B rows dated 300 and NULL,
  // the NULL one comes first.
  @Override
  public PaymentMethod getFirstPaymentMethod() {
    // The ordering repeats all() and allSync, so this returns the first entry of those lists.
    final String _sql = "SELECT * FROM payment_methods ORDER BY type DESC, card_date_created ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "user_selected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCardDisplayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_display_number");
      final int _cursorIndexOfCardNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "card_network");
      final int _cursorIndexOfCardNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "card_number");
      final int _cursorIndexOfCardCvv = CursorUtil.getColumnIndexOrThrow(_cursor, "card_cvv");
      final int _cursorIndexOfCardExpiryMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_month");
      final int _cursorIndexOfCardExpiryYear = CursorUtil.getColumnIndexOrThrow(_cursor, "card_expiry_year");
      final int _cursorIndexOfCardFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_first_name");
      final int _cursorIndexOfCardLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "card_last_name");
      final int _cursorIndexOfCardAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_1");
      final int _cursorIndexOfCardAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "card_address_line_2");
      final int _cursorIndexOfCardCity = CursorUtil.getColumnIndexOrThrow(_cursor, "card_city");
      final int _cursorIndexOfCardState = CursorUtil.getColumnIndexOrThrow(_cursor, "card_state");
      final int _cursorIndexOfCardPostcode = CursorUtil.getColumnIndexOrThrow(_cursor, "card_postcode");
      final int _cursorIndexOfCardCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "card_country");
      final int _cursorIndexOfCardGender = CursorUtil.getColumnIndexOrThrow(_cursor, "card_gender");
      final int _cursorIndexOfCardValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_validated");
      final int _cursorIndexOfCardSetupintentClientSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "card_setupintent_client_secret");
      final int _cursorIndexOfCardSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "card_synced");
      final int _cursorIndexOfCardDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date_created");
      final PaymentMethod _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final CreditCard _tmpCreditCard;
        if (!(_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
          final String _tmpDisplayNumber;
          _tmpDisplayNumber = _cursor.getString(_cursorIndexOfCardDisplayNumber);
          final String _tmpNetwork;
          _tmpNetwork = _cursor.getString(_cursorIndexOfCardNetwork);
          final String _tmpNumber;
          _tmpNumber = _cursor.getString(_cursorIndexOfCardNumber);
          final String _tmpCvv;
          _tmpCvv = _cursor.getString(_cursorIndexOfCardCvv);
          final String _tmpExpiryMonth;
          _tmpExpiryMonth = _cursor.getString(_cursorIndexOfCardExpiryMonth);
          final String _tmpExpiryYear;
          _tmpExpiryYear = _cursor.getString(_cursorIndexOfCardExpiryYear);
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfCardFirstName);
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfCardLastName);
          final String _tmpAddressLine1;
          _tmpAddressLine1 = _cursor.getString(_cursorIndexOfCardAddressLine1);
          final String _tmpAddressLine2;
          _tmpAddressLine2 = _cursor.getString(_cursorIndexOfCardAddressLine2);
          final String _tmpCity;
          _tmpCity = _cursor.getString(_cursorIndexOfCardCity);
          final String _tmpState;
          _tmpState = _cursor.getString(_cursorIndexOfCardState);
          final String _tmpPostcode;
          _tmpPostcode = _cursor.getString(_cursorIndexOfCardPostcode);
          final String _tmpCountry;
          _tmpCountry = _cursor.getString(_cursorIndexOfCardCountry);
          final String _tmpGender;
          _tmpGender = _cursor.getString(_cursorIndexOfCardGender);
          final boolean _tmpValidated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCardValidated);
          _tmpValidated = _tmp != 0;
          final String _tmpSetUpIntentClientSecret;
          _tmpSetUpIntentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
          final boolean _tmpSynced;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
          _tmpSynced = _tmp_1 != 0;
          final Date _tmpDateCreated;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
          }
          _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
          _tmpCreditCard = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetUpIntentClientSecret,_tmpSynced,_tmpDateCreated);
        }  else  {
          _tmpCreditCard = null;
        }
        _result = new PaymentMethod(_tmpId,_tmpType,_tmpCreditCard);
        final boolean _tmpUserSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
        _tmpUserSelected = _tmp_3 != 0;
        _result.setUserSelected(_tmpUserSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending delete of every row of the given type whose card_display_number is not in the list,
  // leaving only the listed cards of that type. Rows of other types are never touched.
  @Override
  public Object deleteOldCards(final List<String> cardDisplayNumbers, final String type,
      final Continuation<? super Unit> $completion) {
    // true runs the delete on Room's transaction executor; the SQL is built there, inside call().
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM payment_methods WHERE type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND card_display_number NOT IN (");
        // The list size decides how many placeholders the NOT IN list gets.
        final int _inputSize = cardDisplayNumbers.size();
        // Appends one ? per element, comma-separated. Example: a three-element list gives NOT IN
        // (?,?,?), with the type at position 1 and the numbers at positions 2 to 4.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled directly rather than through a shared statement, because the SQL text changes
        // with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // A null type binds NULL; type = NULL never holds, so nothing is deleted.
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, type);
        }
        _argIndex = 2;
        // A null element binds NULL; NOT IN with a NULL in its list is never true, so then no row
        // is deleted. An empty list makes NOT IN () true in SQLite, which deletes every row of the
        // type. Rows whose card_display_number is NULL are kept when the list is non-empty.
        for (String _item : cardDisplayNumbers) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // Binding is done before the transaction opens, and the delete commits only if it
        // completes.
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

  // Blocking: sets card_synced to the flag on every row whose id is in the list. An empty list
  // gives IN (), which matches nothing; null ids bind NULL and match nothing.
  @Override
  public void updateSynced(final List<Integer> ids, final boolean synced) {
    // Same guard as the other blocking methods, checked before any SQL is built.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE payment_methods SET card_synced = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    final int _inputSize = ids.size();
    // Placeholder 1 is the flag and the ids start at position 2. Example: ids [4, 9] with synced
    // true produce SET card_synced = ? WHERE id IN (?,?), bound as 1, 4, 9.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call, because the number of placeholders follows the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = synced ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The index advances once per element, so the bind positions line up with the placeholders
    // appended above.
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Runs inside one transaction, so a failure leaves none of the listed rows changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
