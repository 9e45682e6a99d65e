/*
 * Clears and reads the basket rows in line_items and keeps the current voucher in voucher_code,
 * which is read back as at most one row. Three fixed DELETE statements are prepared once as shared
 * statements and run through the private execute helper. The voucher goes through an insert
 * adapter whose columns are turned to text by the converters held here and by the price converter
 * from SelectionDao_Impl. Blocking methods are checked against use inside a suspending
 * transaction, suspending ones run through CoroutinesRoom, and both reads return LiveData that
 * re-runs when its table changes.
 */
package com.brasaria.grapesgo.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.db.converters.IntListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.MediaListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ProductVariantTypeConverter;
import com.brasaria.grapesgo.data.db.converters.VoucherValueConverter;
import com.brasaria.grapesgo.data.models.LineItem;
import com.brasaria.grapesgo.data.models.VoucherCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The basket lines are the rows of line_items (see ProductDao_Impl and ShopItemDao_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BasketItemDao_Impl extends SelectionDao_Impl implements BasketItemDao {
  // Reused for every saveVoucherCode; its ten bind indexes follow the column list of its INSERT
  // text.
  private final EntityInsertionAdapter<VoucherCode> __insertionAdapterOfVoucherCode;

  private final SharedSQLiteStatement __preparedStmtOfClearBasket;

  private final SharedSQLiteStatement __preparedStmtOfClearBasketOfZeroQtyItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVoucherCode;

  // Each converter turns a structured field into the text stored in one column and back: media and
  // variant for line items, value and product ids for vouchers.
  private final MediaListTypeConverter __mediaListTypeConverter = new MediaListTypeConverter();

  private final ProductVariantTypeConverter __productVariantTypeConverter = new ProductVariantTypeConverter();

  private final VoucherValueConverter __voucherValueConverter = new VoucherValueConverter();

  private final IntListTypeConverter __intListTypeConverter = new IntListTypeConverter();

  public BasketItemDao_Impl(RoomDatabase __db) {
    super(__db);
    this.__insertionAdapterOfVoucherCode = new EntityInsertionAdapter<VoucherCode>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a voucher row that clashes on a key, so saving the same
        // voucher again replaces it.
        return "INSERT OR REPLACE INTO `voucher_code` (`id`,`type`,`code`,`value`,`products`,`threshold`,`can_combine_with_credits`,`total_value`,`uses_count`,`value_per_order`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoucherCode value) {
        stmt.bindLong(1, value.getId());
        bindNullableString(stmt, 2, value.getType());
        bindNullableString(stmt, 3, value.getCode());
        // The value, the product id list and the three prices are stored as converter strings, and
        // a converter result of null is bound as NULL.
        bindNullableString(stmt, 4, __voucherValueConverter.toString(value.getValue()));
        bindNullableString(stmt, 5, __intListTypeConverter.toString(value.getProductIds()));
        bindNullableString(stmt, 6, __priceTypeConverter.toString(value.getThreshold()));
        stmt.bindLong(7, value.getCanCombineWithCredits() ? 1L : 0L);
        bindNullableString(stmt, 8, __priceTypeConverter.toString(value.getTotalValue()));
        // uses_count is nullable, so a missing count stays NULL instead of being unboxed into an
        // exception.
        final Integer _usesCount = value.getUsesCount();
        bindNullableLong(stmt, 9, _usesCount == null ? null : _usesCount.longValue());
        bindNullableString(stmt, 10, __priceTypeConverter.toString(value.getValuePerOrder()));
      }
    };
    this.__preparedStmtOfClearBasket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM line_items";
      }
    };
    this.__preparedStmtOfClearBasketOfZeroQtyItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose quantity is exactly 0; rows with negative quantities are kept.
        return "DELETE FROM line_items WHERE variant_qty = 0";
      }
    };
    this.__preparedStmtOfDeleteVoucherCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM voucher_code";
      }
    };
  }

  // Runs one shared statement in its own transaction. The statement is handed back in finally even
  // if the delete throws, so the next acquire can reuse it instead of compiling a fresh one.
  private void execute(SharedSQLiteStatement statement) {
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void clearBasket() {
    // Room's check rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfClearBasket);
  }

  @Override
  public Object clearBasketOfZeroQtyItems(final Continuation<? super Unit> $completion) {
    // The suspending form of the same delete: CoroutinesRoom moves the work off the caller into
    // Room's transaction context before the helper opens its transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        execute(__preparedStmtOfClearBasketOfZeroQtyItems);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public void deleteVoucherCode() {
    __db.assertNotSuspendingTransaction();
    execute(__preparedStmtOfDeleteVoucherCode);
  }

  @Override
  public void clearCheckout() {
    // The default body runs inside this transaction, and transactions begun by its calls nest in
    // it, so everything it writes commits together or not at all.
    __db.beginTransaction();
    try {
      BasketItemDao.DefaultImpls.clearCheckout(BasketItemDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItemsByShopItemId(final int... shopItemIds) {
    __db.assertNotSuspendingTransaction();
    // One placeholder per id: for ids 3 and 7 the text is DELETE FROM line_items WHERE product_id
    // IN (?,?). An empty argument gives IN (), which SQLite accepts and which matches no row, so
    // nothing is removed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM line_items WHERE product_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, shopItemIds.length);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (int _item : shopItemIds) {
      // Placeholders are 1-based, so the counter starts at 1 and moves on with each id.
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object saveVoucherCode(final VoucherCode code, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // No id is returned here; a previous row with the same key is replaced.
          __insertionAdapterOfVoucherCode.insert(code);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<VoucherCode> getVoucherCode() {
    // LIMIT 1 reads a single voucher even if the table holds more, and with an empty table the
    // LiveData emits null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM voucher_code LIMIT 1", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"voucher_code"}, false, new Callable<VoucherCode>() {
      @Override
      public VoucherCode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          // This index is needed twice, once for the NULL check and once for the read. A NULL
          // count is kept as null because getInt alone would not tell it apart from 0.
          final int _cursorIndexOfUsesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uses_count");
          // Columns are found by name, and the lookup throws if one is missing;
          // can_combine_with_credits reads as true for any nonzero value.
          return new VoucherCode(
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "code")),
              __voucherValueConverter.toDataType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value"))),
              __intListTypeConverter.toIntList(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "products"))),
              __priceTypeConverter.toDataType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "threshold"))),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "can_combine_with_credits")) != 0,
              __priceTypeConverter.toDataType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "total_value"))),
              _cursor.isNull(_cursorIndexOfUsesCount) ? null : _cursor.getInt(_cursorIndexOfUsesCount),
              __priceTypeConverter.toDataType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value_per_order"))));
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
  public LiveData<List<LineItem>> getCheckoutItemsLiveData2() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM line_items", 0);
    // The list is rebuilt from every line_items row each time that table changes, including rows
    // with quantity 0 until clearBasketOfZeroQtyItems removes them.
    return __db.getInvalidationTracker().createLiveData(new String[]{"line_items"}, false, new Callable<List<LineItem>>() {
      @Override
      public List<LineItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized by the row count so that the list does not grow while it is filled.
          final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(new LineItem(
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "line_item_id")),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "product_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id")),
                _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
                __mediaListTypeConverter.toDataType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "media"))),
                __productVariantTypeConverter.toDataType(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "variant"))),
                _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "variant_qty"))));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because the LiveData runs this query again
        // on each change.
        _statement.release();
      }
    });
  }
}
