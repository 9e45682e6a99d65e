/*
 * Keeps products, pagination links, bookmarks and cart-style line items in a Room SQLite database
 * and reads products back, usually with their line items attached. Writes go through the entity
 * insertion adapters or the shared update and delete statements, each inside a transaction. Reads
 * turn cursor rows into Product objects, with the type converter fields decoding the stored text
 * columns. A single batched helper query keyed by product id then fills in the line items. Flow,
 * LiveData and paging readers re-run their queries when Room reports a change to a table they
 * watch, so writes made through the same database handle reach observers.
 */
package com.brasaria.grapesgo.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.db.converters.DateTypeConverter;
import com.brasaria.grapesgo.data.db.converters.MediaListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ProducerTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ProductVariantListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ProductVariantTypeConverter;
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems;
import com.brasaria.grapesgo.data.db.requests.SavedProduct;
import com.brasaria.grapesgo.data.models.Bookmark;
import com.brasaria.grapesgo.data.models.LineItem;
import com.brasaria.grapesgo.data.models.Media;
import com.brasaria.grapesgo.data.models.Pagination;
import com.brasaria.grapesgo.data.models.Producer;
import com.brasaria.grapesgo.data.models.Product;
import com.brasaria.grapesgo.data.models.ProductVariant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods that take a Continuation are Kotlin suspend functions seen from Java; they hand their
 * work to CoroutinesRoom.execute and return whatever it returns, either the finished value or a
 * suspension marker. The other methods either block the caller or return an observable.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Single database handle shared by every adapter, statement and query below. Transactions,
  // invalidation tracking and the query executors all come from it.
  private final RoomDatabase __db;

  // Writes the ten product columns. The INSERT OR REPLACE query means that saving a product that
  // conflicts with an existing row replaces the whole row rather than failing.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Used only by savePagination, which is the only writer here that returns the new row ids.
  private final EntityInsertionAdapter<Pagination> __insertionAdapterOfPagination;

  // Writes one bookmark row per Bookmark: the product id and the insertion date converted to a
  // Long.
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  // Writes line items. Each one carries its own product id, variant id, serialized media and
  // variant, and quantity.
  private final EntityInsertionAdapter<LineItem> __insertionAdapterOfLineItem;

  // Shared compiled DELETE for bookmarks. deleteBookmark acquires it for each call and releases it
  // in a finally block, so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmark;

  // UPDATE keyed by line_item_id, used by the int overload of updateLineItemQty.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLineItemQty;

  // UPDATE keyed by variant_id, used by the String overload of updateLineItemQty. It can touch
  // several rows at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLineItemQty_1;

  // Converters turn lists and objects into strings for storage and back again. The same instance
  // serves the insert adapters and the readers, so stored and decoded formats stay paired. This
  // media list converter is used by both the products and line_items tables.
  private final MediaListTypeConverter __mediaListTypeConverter = new MediaListTypeConverter();

  // Serializes the single Producer value kept in products.producer.
  private final ProducerTypeConverter __producerTypeConverter = new ProducerTypeConverter();

  // Serializes the whole list of variants kept in products.variants. Line items use the
  // single-variant converter further down instead.
  private final ProductVariantListTypeConverter __productVariantListTypeConverter = new ProductVariantListTypeConverter();

  // Maps Date to Long for bookmarks.inserted_at on write, and back to Date when getSavedProducts
  // builds its rows.
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  // Serializes the single ProductVariant held by each line item.
  private final ProductVariantTypeConverter __productVariantTypeConverter = new ProductVariantTypeConverter();

  // Builds every adapter and shared statement against the given database. Each createQuery is only
  // asked for its SQL when Room first needs the compiled statement, not during construction.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here fixes the bind indexes used below: 1 is id, 2 is
        // default_variant_id, and so on up to 10 for variants.
        return "INSERT OR REPLACE INTO `products` (`id`,`default_variant_id`,`name`,`media`,`rating`,`producer`,`is_video_reviews_allowed`,`is_bookmarked`,`is_available`,`variants`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // The product id is bound as-is, with no nullif, so an id of 0 is stored as 0. The
        // pagination and line item adapters behave differently.
        stmt.bindLong(1, value.getId());
        // The statement API does not take a null String, so each nullable text field is routed to
        // bindNull instead.
        if (value.getDefaultVariantId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDefaultVariantId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        // The media list becomes one text value. A null result from the converter is stored as SQL
        // NULL.
        _tmp = __mediaListTypeConverter.toString(value.getMedia());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Rating is a nullable Integer. A null rating stays NULL so readers can tell it apart from
        // a rating of 0.
        if (value.getRating() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getRating());
        }
        final String _tmp_1;
        _tmp_1 = __producerTypeConverter.toString(value.getProducer());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
        _tmp_2 = value.isVideoReviewsAllowed() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isAvailable() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final String _tmp_5;
        // The variant list goes through the list converter into a single text column, matched by
        // the same converter when read back.
        _tmp_5 = __productVariantListTypeConverter.toString(value.getVariants());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
      }
    };
    this.__insertionAdapterOfPagination = new EntityInsertionAdapter<Pagination>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL for paged_id. A Pagination with pagedId 0 is therefore
        // written with a NULL key, which SQLite replaces with a fresh row id when that column is
        // an INTEGER PRIMARY KEY.
        return "INSERT OR REPLACE INTO `pagination` (`paged_id`,`shop_item_id`,`paginatable_type`,`paginatable_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pagination value) {
        // Example: pagedId 0 becomes NULL through nullif above, while pagedId 42 is stored as 42
        // and replaces any conflicting row.
        stmt.bindLong(1, value.getPagedId());
        stmt.bindLong(2, value.getShopItemId());
        // paginatable_type and paginatable_id together form the filter used by
        // getPaginatedDisplayItemsLiveData. shop_item_id is the column that query joins to
        // products.id.
        stmt.bindLong(3, value.getPaginatableType());
        if (value.getPaginatableId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPaginatableId());
        }
      }
    };
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // A bookmark that conflicts with an existing row replaces it, so inserted_at takes the
        // newer value and the item moves in the newest-first saved list.
        return "INSERT OR REPLACE INTO `bookmarks` (`product_id`,`inserted_at`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindLong(1, value.getProductId());
        final Long _tmp;
        // The date is stored through the converter. getSavedProducts sorts on this stored Long,
        // largest first.
        _tmp = __dateTypeConverter.toLong(value.getInsertedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfLineItem = new EntityInsertionAdapter<LineItem>(__db) {
      @Override
      public String createQuery() {
        // As with pagination, nullif maps a line item id of 0 to NULL, so new line items can be
        // saved with id 0.
        return "INSERT OR REPLACE INTO `line_items` (`line_item_id`,`product_id`,`variant_id`,`description`,`media`,`variant`,`variant_qty`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineItem value) {
        // getId feeds line_item_id. This is the same key that the int overload of
        // updateLineItemQty matches on.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        if (value.getVariantId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVariantId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final String _tmp;
        _tmp = __mediaListTypeConverter.toString(value.getMedia());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        // A line item keeps one variant, serialized on its own, unlike the variant list on
        // products.
        _tmp_1 = __productVariantTypeConverter.toString(value.getVariant());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // The quantity is a primitive int, so variant_qty is never written as NULL by this
        // adapter.
        stmt.bindLong(7, value.getVariantQty());
      }
    };
    this.__preparedStmtOfDeleteBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every bookmark row for that product. An id with no bookmark deletes nothing and
        // raises no error.
        final String _query = "DELETE FROM bookmarks WHERE product_id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLineItemQty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the quantity of the single line item whose id matches. Bind index 1 is the quantity
        // and index 2 is the id.
        final String _query = "UPDATE line_items SET variant_qty = ? WHERE line_item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLineItemQty_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the quantity of every line item sharing the variant id. For example, three cart
        // rows with the same variant all change together.
        final String _query = "UPDATE line_items SET variant_qty = ? WHERE variant_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Product[] products, Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the callable as a transaction on Room's transaction
    // executor. The explicit begin and end below then wrap the batch.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must come before endTransaction to commit. If insert throws,
        // endTransaction runs without it and rolls back, so a batch of three products where the
        // second fails stores none of them.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProduct.insert(products);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<Long> savePagination(Pagination... pagination) {
    // A blocking write. Room's check here fails if the call is made from within a coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per Pagination, in argument order, all inserted in the same
      // transaction.
      List<Long> _result = __insertionAdapterOfPagination.insertAndReturnIdsList(pagination);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insert(final Bookmark[] bookmarks, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookmark.insert(bookmarks);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object save(final LineItem[] lineItems, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLineItem.insert(lineItems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteBookmark(final int productId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction opens and released in finally, so it goes
        // back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmark.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, productId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBookmark.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLineItemQty(final int lineItemId, final int qty,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLineItemQty.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, qty);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, lineItemId);
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports the affected row count, which is boxed and returned to the
          // suspended caller.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLineItemQty.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLineItemQty(final String lineItemVariantId, final int qty,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLineItemQty_1.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, qty);
        _argIndex = 2;
        // A null variant id is bound as NULL. Since variant_id = NULL is never true in SQL, this
        // updates nothing and returns 0.
        if (lineItemVariantId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lineItemVariantId);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLineItemQty_1.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final int id, Continuation<? super Product> continuation) {
    final String _sql = "SELECT * FROM products WHERE id = ?";
    // The pooled query object is sized for one argument. Because this read runs once, it is
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means no transaction; the read runs on Room's query executor rather than the
    // transaction executor.
    return CoroutinesRoom.execute(__db, false, new Callable<Product>() {
      @Override
      public Product call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before reading. A missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDefaultVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_variant_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
          final int _cursorIndexOfIsVideoReviewsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_reviews_allowed");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          final Product _result;
          // Only the first row is used. If no row matched, the result is null instead of an
          // exception.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDefaultVariantId;
            _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMedia);
            final List<Media> _tmpMedia;
            _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
            final Integer _tmpRating;
            // getInt on a NULL column returns 0, so the isNull check is what keeps a missing
            // rating as null instead of turning it into 0.
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getInt(_cursorIndexOfRating);
            }
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
            final Producer _tmpProducer;
            _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
            final boolean _tmpIsVideoReviewsAllowed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
            // Any non-zero stored value reads as true. For example, 2 becomes true and 0 becomes
            // false.
            _tmpIsVideoReviewsAllowed = _tmp_2 != 0;
            final boolean _tmpIsBookmarked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
            _tmpIsBookmarked = _tmp_3 != 0;
            final boolean _tmpIsAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
            _tmpIsAvailable = _tmp_4 != 0;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
            final List<ProductVariant> _tmpVariants;
            _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
            // The argument order must match Product's constructor, which follows the column order
            // of the insert adapter.
            _result = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIsVideoReviewsAllowed,_tmpIsBookmarked,_tmpIsAvailable,_tmpVariants);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<ProductAndLineItems> observe(final int productId) {
    final String _sql = "SELECT * FROM products WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, productId);
    // Watching line_items as well as products is what makes quantity updates and new cart rows
    // reach this Flow.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"line_items","products"}, new Callable<ProductAndLineItems>() {
      @Override
      public ProductAndLineItems call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDefaultVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_variant_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
          final int _cursorIndexOfIsVideoReviewsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_reviews_allowed");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          // Maps each distinct product id to an empty list. The helper fills these lists in place,
          // so the later lookups see the line items.
          final LongSparseArray<ArrayList<LineItem>> _collectionLineItems = new LongSparseArray<ArrayList<LineItem>>();
          // First pass over the rows, collecting ids only. A repeated id keeps the list it already
          // has.
          while (_cursor.moveToNext()) {
            final long _key = _cursor.getLong(_cursorIndexOfId);
            if (_collectionLineItems.get(_key) == null) {
              _collectionLineItems.put(_key, new ArrayList<LineItem>());
            }
          }
          // Rewinds to before the first row, so the second pass can read the rows again after the
          // id scan has left the cursor past the end.
          _cursor.moveToPosition(-1);
          // One batched query fills every collected list before any result object is built.
          __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItems);
          final ProductAndLineItems _result;
          if(_cursor.moveToFirst()) {
            final Product _tmpProduct;
            // A null Product results only when all ten columns are NULL. A row with any non-null
            // column still produces a Product.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpDefaultVariantId;
              _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfMedia);
              final List<Media> _tmpMedia;
              _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
              final Integer _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
              }
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
              final Producer _tmpProducer;
              _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
              final boolean _tmpIsVideoReviewsAllowed;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
              _tmpIsVideoReviewsAllowed = _tmp_2 != 0;
              final boolean _tmpIsBookmarked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
              _tmpIsBookmarked = _tmp_3 != 0;
              final boolean _tmpIsAvailable;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
              _tmpIsAvailable = _tmp_4 != 0;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
              final List<ProductVariant> _tmpVariants;
              _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
              _tmpProduct = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIsVideoReviewsAllowed,_tmpIsBookmarked,_tmpIsAvailable,_tmpVariants);
            }  else  {
              _tmpProduct = null;
            }
            ArrayList<LineItem> _tmpLineItemsCollection = null;
            final long _tmpKey;
            // The id is read again as the lookup key. getLong returns 0 for NULL, which matches
            // what the first pass stored.
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _tmpLineItemsCollection = _collectionLineItems.get(_tmpKey);
            // Guarantees that ProductAndLineItems receives a list, empty if needed, rather than
            // null.
            if (_tmpLineItemsCollection == null) {
              _tmpLineItemsCollection = new ArrayList<LineItem>();
            }
            _result = new ProductAndLineItems(_tmpProduct,_tmpLineItemsCollection);
          } else {
            // No matching product makes this emission null rather than an empty wrapper.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is reused on every re-run of the Flow, so it is only released when the
      // callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getWithLineItems(final int id, Continuation<? super ProductAndLineItems> continuation) {
    final String _sql = "SELECT * FROM products WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<ProductAndLineItems>() {
      @Override
      public ProductAndLineItems call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDefaultVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_variant_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
          final int _cursorIndexOfIsVideoReviewsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_reviews_allowed");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          final LongSparseArray<ArrayList<LineItem>> _collectionLineItems = new LongSparseArray<ArrayList<LineItem>>();
          while (_cursor.moveToNext()) {
            final long _key = _cursor.getLong(_cursorIndexOfId);
            if (_collectionLineItems.get(_key) == null) {
              _collectionLineItems.put(_key, new ArrayList<LineItem>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItems);
          final ProductAndLineItems _result;
          if(_cursor.moveToFirst()) {
            final Product _tmpProduct;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpDefaultVariantId;
              _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfMedia);
              final List<Media> _tmpMedia;
              _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
              final Integer _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
              }
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
              final Producer _tmpProducer;
              _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
              final boolean _tmpIsVideoReviewsAllowed;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
              _tmpIsVideoReviewsAllowed = _tmp_2 != 0;
              final boolean _tmpIsBookmarked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
              _tmpIsBookmarked = _tmp_3 != 0;
              final boolean _tmpIsAvailable;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
              _tmpIsAvailable = _tmp_4 != 0;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
              final List<ProductVariant> _tmpVariants;
              _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
              _tmpProduct = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIsVideoReviewsAllowed,_tmpIsBookmarked,_tmpIsAvailable,_tmpVariants);
            }  else  {
              _tmpProduct = null;
            }
            ArrayList<LineItem> _tmpLineItemsCollection = null;
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _tmpLineItemsCollection = _collectionLineItems.get(_tmpKey);
            if (_tmpLineItemsCollection == null) {
              _tmpLineItemsCollection = new ArrayList<LineItem>();
            }
            _result = new ProductAndLineItems(_tmpProduct,_tmpLineItemsCollection);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<ProductAndLineItems>> observeListAsFlow(final List<Integer> idList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM products WHERE id IN (");
    // Reads the list size to size the IN clause. A null idList throws NullPointerException here.
    final int _inputSize = idList.size();
    // Writes one placeholder per id, separated by commas; three ids give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, so every placeholder gets exactly one binding.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1. A null entry is bound as NULL, which no row
    // matches inside IN.
    for (Integer _item: idList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Re-emits the whole list when products or line_items change, with line items loaded for every
    // product returned.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"line_items","products"}, new Callable<List<ProductAndLineItems>>() {
      @Override
      public List<ProductAndLineItems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDefaultVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_variant_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
          final int _cursorIndexOfIsVideoReviewsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_reviews_allowed");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          final LongSparseArray<ArrayList<LineItem>> _collectionLineItems = new LongSparseArray<ArrayList<LineItem>>();
          while (_cursor.moveToNext()) {
            final long _key = _cursor.getLong(_cursorIndexOfId);
            if (_collectionLineItems.get(_key) == null) {
              _collectionLineItems.put(_key, new ArrayList<LineItem>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItems);
          // Rows come in the database's order, since there is no ORDER BY, not in idList order.
          // Duplicate ids in idList still give one entry per product.
          final List<ProductAndLineItems> _result = new ArrayList<ProductAndLineItems>(_cursor.getCount());
          // Because the cursor was rewound after the id scan, this loop starts at the first row
          // again.
          while(_cursor.moveToNext()) {
            final ProductAndLineItems _item_1;
            final Product _tmpProduct;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpDefaultVariantId;
              _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfMedia);
              final List<Media> _tmpMedia;
              _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
              final Integer _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
              }
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
              final Producer _tmpProducer;
              _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
              final boolean _tmpIsVideoReviewsAllowed;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
              _tmpIsVideoReviewsAllowed = _tmp_2 != 0;
              final boolean _tmpIsBookmarked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
              _tmpIsBookmarked = _tmp_3 != 0;
              final boolean _tmpIsAvailable;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
              _tmpIsAvailable = _tmp_4 != 0;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
              final List<ProductVariant> _tmpVariants;
              _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
              _tmpProduct = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIsVideoReviewsAllowed,_tmpIsBookmarked,_tmpIsAvailable,_tmpVariants);
            }  else  {
              _tmpProduct = null;
            }
            ArrayList<LineItem> _tmpLineItemsCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpLineItemsCollection = _collectionLineItems.get(_tmpKey_1);
            if (_tmpLineItemsCollection == null) {
              _tmpLineItemsCollection = new ArrayList<LineItem>();
            }
            _item_1 = new ProductAndLineItems(_tmpProduct,_tmpLineItemsCollection);
            _result.add(_item_1);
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

  @Override
  public LiveData<List<ProductAndLineItems>> observeList(final List<Integer> idList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM products WHERE id IN (");
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each id in list order; null entries become NULL and match no product.
    for (Integer _item: idList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The invalidation tracker recomputes this LiveData when either watched table changes while it
    // has active observers. false means no transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"line_items","products"}, false, new Callable<List<ProductAndLineItems>>() {
      @Override
      public List<ProductAndLineItems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDefaultVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_variant_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
          final int _cursorIndexOfIsVideoReviewsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_reviews_allowed");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          final LongSparseArray<ArrayList<LineItem>> _collectionLineItems = new LongSparseArray<ArrayList<LineItem>>();
          while (_cursor.moveToNext()) {
            final long _key = _cursor.getLong(_cursorIndexOfId);
            if (_collectionLineItems.get(_key) == null) {
              _collectionLineItems.put(_key, new ArrayList<LineItem>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItems);
          // List capacity equals the row count, and each row yields exactly one entry.
          final List<ProductAndLineItems> _result = new ArrayList<ProductAndLineItems>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductAndLineItems _item_1;
            final Product _tmpProduct;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpDefaultVariantId;
              _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfMedia);
              final List<Media> _tmpMedia;
              _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
              final Integer _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
              }
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
              final Producer _tmpProducer;
              _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
              final boolean _tmpIsVideoReviewsAllowed;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
              _tmpIsVideoReviewsAllowed = _tmp_2 != 0;
              final boolean _tmpIsBookmarked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
              _tmpIsBookmarked = _tmp_3 != 0;
              final boolean _tmpIsAvailable;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
              _tmpIsAvailable = _tmp_4 != 0;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
              final List<ProductVariant> _tmpVariants;
              _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
              _tmpProduct = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIsVideoReviewsAllowed,_tmpIsBookmarked,_tmpIsAvailable,_tmpVariants);
            }  else  {
              _tmpProduct = null;
            }
            ArrayList<LineItem> _tmpLineItemsCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpLineItemsCollection = _collectionLineItems.get(_tmpKey_1);
            if (_tmpLineItemsCollection == null) {
              _tmpLineItemsCollection = new ArrayList<LineItem>();
            }
            _item_1 = new ProductAndLineItems(_tmpProduct,_tmpLineItemsCollection);
            _result.add(_item_1);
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

  @Override
  public LiveData<List<ProductAndLineItems>> getPaginatedDisplayItemsLiveData(final int entityType,
      final String entityId) {
    // Each matching pagination row produces one result, so a product linked twice under the same
    // type and id appears twice. There is no ORDER BY, so the order is whatever the join returns.
    final String _sql = "SELECT * FROM products INNER JOIN pagination ON pagination.shop_item_id = products.id WHERE paginatable_type = ? AND paginatable_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityType);
    _argIndex = 2;
    // A null entityId is bound as NULL, and paginatable_id = NULL matches no rows, giving an empty
    // list.
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityId);
    }
    // Watching pagination means that saving new page links through savePagination refreshes this
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"line_items","products","pagination"}, false, new Callable<List<ProductAndLineItems>>() {
      @Override
      public List<ProductAndLineItems> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDefaultVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_variant_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
          final int _cursorIndexOfIsVideoReviewsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_reviews_allowed");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
          final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
          final LongSparseArray<ArrayList<LineItem>> _collectionLineItems = new LongSparseArray<ArrayList<LineItem>>();
          while (_cursor.moveToNext()) {
            // When the join repeats a product, it still gets a single map entry. Both repeated
            // rows later share that same list instance.
            final long _key = _cursor.getLong(_cursorIndexOfId);
            if (_collectionLineItems.get(_key) == null) {
              _collectionLineItems.put(_key, new ArrayList<LineItem>());
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItems);
          final List<ProductAndLineItems> _result = new ArrayList<ProductAndLineItems>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductAndLineItems _item;
            final Product _tmpProduct;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpDefaultVariantId;
              _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfMedia);
              final List<Media> _tmpMedia;
              _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
              final Integer _tmpRating;
              if (_cursor.isNull(_cursorIndexOfRating)) {
                _tmpRating = null;
              } else {
                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
              }
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
              final Producer _tmpProducer;
              _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
              final boolean _tmpIsVideoReviewsAllowed;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
              _tmpIsVideoReviewsAllowed = _tmp_2 != 0;
              final boolean _tmpIsBookmarked;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
              _tmpIsBookmarked = _tmp_3 != 0;
              final boolean _tmpIsAvailable;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
              _tmpIsAvailable = _tmp_4 != 0;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
              final List<ProductVariant> _tmpVariants;
              _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
              _tmpProduct = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIsVideoReviewsAllowed,_tmpIsBookmarked,_tmpIsAvailable,_tmpVariants);
            }  else  {
              _tmpProduct = null;
            }
            ArrayList<LineItem> _tmpLineItemsCollection = null;
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            // Duplicate rows for one product get the same list object, so they show identical line
            // items.
            _tmpLineItemsCollection = _collectionLineItems.get(_tmpKey_1);
            if (_tmpLineItemsCollection == null) {
              _tmpLineItemsCollection = new ArrayList<LineItem>();
            }
            _item = new ProductAndLineItems(_tmpProduct,_tmpLineItemsCollection);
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

  @Override
  public DataSource.Factory<Integer, SavedProduct> getSavedProducts() {
    // Sorted by the stored date value, newest first. The inner join drops bookmarks whose product
    // id has no row in products.
    final String _sql = "SELECT * FROM bookmarks INNER JOIN products ON bookmarks.product_id == products.id ORDER BY inserted_at DESC";
    // Takes no arguments, and the one statement is shared by every data source this factory
    // creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, SavedProduct>() {
      @Override
      public LimitOffsetDataSource<SavedProduct> create() {
        // Each source runs the query a page at a time using LIMIT and OFFSET, and invalidates
        // itself when line_items, bookmarks or products change. false means pages are not read
        // inside a transaction.
        return new LimitOffsetDataSource<SavedProduct>(__db, _statement, false, "line_items","bookmarks","products") {
          @Override
          protected List<SavedProduct> convertRows(Cursor _cursor) {
            // inserted_at comes from the bookmarks side of the join, while the remaining columns
            // come from products.
            final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_at");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDefaultVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "default_variant_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
            final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
            final int _cursorIndexOfIsVideoReviewsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_reviews_allowed");
            final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
            final int _cursorIndexOfIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_available");
            final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
            final LongSparseArray<ArrayList<LineItem>> _collectionLineItems = new LongSparseArray<ArrayList<LineItem>>();
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfId);
              if (_collectionLineItems.get(_key) == null) {
                _collectionLineItems.put(_key, new ArrayList<LineItem>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItems);
            final List<SavedProduct> _result = new ArrayList<SavedProduct>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SavedProduct _item;
              final ProductAndLineItems _tmpProductAndLineItems;
              // The whole ProductAndLineItems is null only when every product column is NULL. The
              // inner check tests the same condition for the Product itself.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
                final Product _tmpProduct;
                if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
                  final int _tmpId;
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
                  final String _tmpDefaultVariantId;
                  _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
                  final String _tmpName;
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                  final String _tmp;
                  _tmp = _cursor.getString(_cursorIndexOfMedia);
                  final List<Media> _tmpMedia;
                  _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
                  final Integer _tmpRating;
                  if (_cursor.isNull(_cursorIndexOfRating)) {
                    _tmpRating = null;
                  } else {
                    _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                  }
                  final String _tmp_1;
                  _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
                  final Producer _tmpProducer;
                  _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
                  final boolean _tmpIsVideoReviewsAllowed;
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
                  _tmpIsVideoReviewsAllowed = _tmp_2 != 0;
                  final boolean _tmpIsBookmarked;
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                  _tmpIsBookmarked = _tmp_3 != 0;
                  final boolean _tmpIsAvailable;
                  final int _tmp_4;
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
                  _tmpIsAvailable = _tmp_4 != 0;
                  final String _tmp_5;
                  _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
                  final List<ProductVariant> _tmpVariants;
                  _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
                  _tmpProduct = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIsVideoReviewsAllowed,_tmpIsBookmarked,_tmpIsAvailable,_tmpVariants);
                }  else  {
                  _tmpProduct = null;
                }
                ArrayList<LineItem> _tmpLineItemsCollection = null;
                final long _tmpKey_1;
                // Looks up the line item list for this row's product id, falling back to an empty
                // list below when none was collected.
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpLineItemsCollection = _collectionLineItems.get(_tmpKey_1);
                if (_tmpLineItemsCollection == null) {
                  _tmpLineItemsCollection = new ArrayList<LineItem>();
                }
                _tmpProductAndLineItems = new ProductAndLineItems(_tmpProduct,_tmpLineItemsCollection);
              }  else  {
                _tmpProductAndLineItems = null;
              }
              final Long _tmpInsertedAt;
              // A NULL date stays null here before conversion, instead of becoming 0 through
              // getLong.
              if (_cursor.isNull(_cursorIndexOfInsertedAt)) {
                _tmpInsertedAt = null;
              } else {
                _tmpInsertedAt = _cursor.getLong(_cursorIndexOfInsertedAt);
              }
              final Date _tmpInsertedAt_1;
              // The stored Long goes back through the converter used by the bookmark insert
              // adapter.
              _tmpInsertedAt_1 = __dateTypeConverter.toDate(_tmpInsertedAt);
              _item = new SavedProduct(_tmpProductAndLineItems,_tmpInsertedAt_1);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Fills each list in the map with the line items whose product_id equals that list's key. An
  // empty map returns at once without running a query.
  private void __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(
      LongSparseArray<ArrayList<LineItem>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Splits large maps into chunks so no single query binds more ids than
    // RoomDatabase.MAX_BIND_PARAMETER_CNT allows. With a cap of 999, 2100 ids become calls of 999,
    // 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<LineItem>> _tmpInnerMap = new LongSparseArray<ArrayList<LineItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as the caller's map, so filling a chunk fills the
        // caller's lists directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a chunk is full it is fetched, and a fresh map starts the next chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<LineItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the final, partly filled chunk. When the size divides evenly, nothing is left over
      // and no extra query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Lists the line item columns explicitly, so the index lookups below match these names.
    _stringBuilder.append("SELECT `line_item_id`,`product_id`,`variant_id`,`description`,`media`,`variant`,`variant_qty` FROM `line_items` WHERE `product_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds every key of the map as an id, in the map's key order, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs directly on the caller's thread, inside the callable that is already running the outer
    // product query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "product_id");
      // If product_id is absent from the result, the lists are left empty and the method returns.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfLineItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_item_id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
      final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
      final int _cursorIndexOfVariantQty = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_qty");
      while(_cursor.moveToNext()) {
        // Each line item row picks its target list through its product_id.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<LineItem> _tmpRelation = _map.get(_tmpKey);
        // Rows whose product id is not a key in this map are skipped rather than added to the
        // wrong list.
        if (_tmpRelation != null) {
          final LineItem _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfLineItemId);
          final int _tmpProductId;
          _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
          final String _tmpVariantId;
          _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
          final String _tmpDescription;
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfMedia);
          final List<Media> _tmpMedia;
          _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfVariant);
          final ProductVariant _tmpVariant;
          _tmpVariant = __productVariantTypeConverter.toDataType(_tmp_1);
          final int _tmpVariantQty;
          _tmpVariantQty = _cursor.getInt(_cursorIndexOfVariantQty);
          // Argument order follows LineItem's constructor, matching the column order of the line
          // item insert adapter.
          _item_1 = new LineItem(_tmpId,_tmpProductId,_tmpVariantId,_tmpDescription,_tmpMedia,_tmpVariant,_tmpVariantQty);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed in finally, so it is freed even if a converter throws partway through
      // the rows.
      _cursor.close();
    }
  }
}
