/*
 * Persists and reads the shop's wines, wine details, reviews, pagination rows and basket line
 * items in a Room database, and clears bookmarks. Writes go through insertion, update and deletion
 * adapters or shared prepared statements that the constructor sets up, and each write runs in its
 * own transaction. Blocking methods first assert they are not inside a suspending transaction,
 * while methods taking a Continuation hand their work to CoroutinesRoom or
 * RoomDatabaseKt.withTransaction. The LiveData and Flow readers re-run their query whenever a
 * listed table changes. The two joined readers attach each row's basket line items through a
 * second batched query keyed by product id. Object and list columns are stored as strings through
 * per-instance type converters, and the same converter turns each one back into its object when
 * read.
 */
package com.brasaria.grapesgo.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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

import com.brasaria.grapesgo.data.db.converters.CategoryListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.DateTypeConverter;
import com.brasaria.grapesgo.data.db.converters.DiscountablePriceTypeConverter;
import com.brasaria.grapesgo.data.db.converters.MediaListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.NameTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ProducerTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ProductVariantListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.ProductVariantTypeConverter;
import com.brasaria.grapesgo.data.db.converters.RestaurantListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.VideoReviewConverter;
import com.brasaria.grapesgo.data.db.converters.VideoReviewListTypeConverter;
import com.brasaria.grapesgo.data.db.converters.WineListTypeConverter;
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems;
import com.brasaria.grapesgo.data.db.requests.WineWithLatestReviewAndLineItems;
import com.brasaria.grapesgo.data.models.DiscountablePrice;
import com.brasaria.grapesgo.data.models.LineItem;
import com.brasaria.grapesgo.data.models.Media;
import com.brasaria.grapesgo.data.models.Pagination;
import com.brasaria.grapesgo.data.models.Producer;
import com.brasaria.grapesgo.data.models.Product;
import com.brasaria.grapesgo.data.models.ProductVariant;
import com.brasaria.grapesgo.data.models.Review;
import com.brasaria.grapesgo.data.models.User;
import com.brasaria.grapesgo.data.models.VideoReview;
import com.brasaria.grapesgo.data.models.Wine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopItemDao_Impl implements ShopItemDao {
    // Every adapter, statement and query runs against this database. It also supplies the
    // transactions and the invalidation tracker that the LiveData readers subscribe to.
    private final RoomDatabase __db;

    // Upserts into pagination. INSERT OR REPLACE deletes any row whose key conflicts and inserts
    // the new one in its place.
    private final EntityInsertionAdapter<Pagination> __insertionAdapterOfPagination;

    // Upserts reviews, flattening the nested User into seven user_* columns of the same row.
    private final EntityInsertionAdapter<Review> __insertionAdapterOfReview;

    // Upserts wines from all eleven Wine columns, including latest_video_review, which is set on
    // the object after construction rather than passed to it.
    private final EntityInsertionAdapter<Wine> __insertionAdapterOfWine;

    // Upserts one wine_details row per Wine.Detail across its 27 columns.
    private final EntityInsertionAdapter<Wine.Detail> __insertionAdapterOfDetail;

    // Deletes a line item matched only by its line_item_id; all other fields of the passed
    // LineItem are ignored.
    private final EntityDeletionOrUpdateAdapter<LineItem> __deletionAdapterOfLineItem;

    // Rewrites every column of an existing wines row matched by id.
    private final EntityDeletionOrUpdateAdapter<Wine> __updateAdapterOfWine;

    // The four shared statements hold one compiled DELETE each. Every call acquires the statement,
    // binds it, runs it, and releases it for the next caller.
    private final SharedSQLiteStatement __preparedStmtOfClearPaginationTable;

    private final SharedSQLiteStatement __preparedStmtOfClearPaginationTablebyType;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBasketItem;

    private final SharedSQLiteStatement __preparedStmtOfClearSavedWines;

    // One converter instance per type is shared by all adapters and readers here. A column must be
    // written and read back through the same converter: producer text written by
    // __producerTypeConverter.toString is parsed by its toDataType.
    private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

    private final MediaListTypeConverter __mediaListTypeConverter = new MediaListTypeConverter();

    private final VideoReviewConverter __videoReviewConverter = new VideoReviewConverter();

    private final ProducerTypeConverter __producerTypeConverter = new ProducerTypeConverter();

    private final DiscountablePriceTypeConverter __discountablePriceTypeConverter = new DiscountablePriceTypeConverter();

    private final ProductVariantListTypeConverter __productVariantListTypeConverter = new ProductVariantListTypeConverter();

    private final RestaurantListTypeConverter __restaurantListTypeConverter = new RestaurantListTypeConverter();

    // This single name converter handles five detail columns: region, group, grape, colour and
    // closure.
    private final NameTypeConverter __nameTypeConverter = new NameTypeConverter();

    private final VideoReviewListTypeConverter __videoReviewListTypeConverter = new VideoReviewListTypeConverter();

    private final CategoryListTypeConverter __categoryListTypeConverter = new CategoryListTypeConverter();

    private final WineListTypeConverter __wineListTypeConverter = new WineListTypeConverter();

    private final ProductVariantTypeConverter __productVariantTypeConverter = new ProductVariantTypeConverter();

    // Supplies only the SQL text and bind logic for each adapter and statement. The adapters
    // prepare their statement from createQuery when first acquired.
    public ShopItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPagination = new EntityInsertionAdapter<Pagination>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a pagedId of 0 into NULL. With an integer primary key, SQLite
                // then assigns a fresh key instead of storing 0, so new rows can be built with id
                // 0.
                return "INSERT OR REPLACE INTO `pagination` (`paged_id`,`shop_item_id`,`paginatable_type`,`paginatable_id`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Pagination value) {
                // Bind positions follow the column list in createQuery: 1 paged_id, 2
                // shop_item_id, 3 paginatable_type, 4 paginatable_id.
                stmt.bindLong(1, value.getPagedId());
                stmt.bindLong(2, value.getShopItemId());
                stmt.bindLong(3, value.getPaginatableType());
                // A null paginatableId is stored as SQL NULL. Rows stored this way are not matched
                // by the later "paginatable_id = ?" filters, because in SQL NULL is never equal to
                // anything.
                if (value.getPaginatableId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPaginatableId());
                }
            }
        };
        this.__insertionAdapterOfReview = new EntityInsertionAdapter<Review>(__db) {
            @Override
            public String createQuery() {
                // Thirteen placeholders, one per column; review_id again goes through nullif so a
                // review with id 0 gets a database-assigned key.
                return "INSERT OR REPLACE INTO `reviews` (`review_id`,`fk_wine_id`,`text`,`is_featured`,`inserted_at`,`vintageYear`,`user_id`,`user_first_name`,`user_last_name`,`user_name`,`user_media`,`user_email`,`user_gender`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Review value) {
                // Position 1 is the review id and position 2 the owning wine id. Reads later join
                // fk_wine_id against wines.id.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getWineId());
                if (value.getText() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getText());
                }
                // Booleans are stored as 1 or 0; readers map any non-zero value back to true.
                final int _tmp = value.isFeatured() ? 1 : 0;
                stmt.bindLong(4, _tmp);
                // The date is stored as a Long through the date converter. A null Long from the
                // converter is written as NULL, which the reader maps back to a null date.
                final Long _tmp_1 = __dateTypeConverter.toLong(value.getInsertedAt());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                // vintageYear is a nullable Integer, so NULL is kept distinct from a year of 0.
                if (value.getVintageYear() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getVintageYear());
                }
                // A review without a user writes NULL into all seven user columns.
                // observeReviewsList rebuilds the User only if at least one of those columns is
                // non-null.
                if(value.getUser() != null) {
                    User user = value.getUser();
                    stmt.bindLong(7, user.getId());
                    if (user.getFirstName() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, user.getFirstName());
                    }
                    if (user.getLastName() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, user.getLastName());
                    }
                    if (user.getName() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, user.getName());
                    }
                    // User media goes through the same list converter as wine and line item media,
                    // so all three share one string format.
                    String _tmp_2 = __mediaListTypeConverter.toString(user.getMedia());
                    if (_tmp_2 == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmp_2);
                    }
                    if (user.getEmail() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, user.getEmail());
                    }
                    if (user.getGender() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, user.getGender());
                    }
                } else {
                    // Positions 7 to 13 must all be bound here too. A recycled statement could
                    // otherwise keep values bound for the previous review.
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                }
            }
        };
        this.__insertionAdapterOfWine = new EntityInsertionAdapter<Wine>(__db) {
            @Override
            public String createQuery() {
                // Unlike pagination and reviews, the id is bound directly without nullif. A wine
                // with id 0 is stored under 0, and saving a wine whose id already exists replaces
                // that whole row.
                return "INSERT OR REPLACE INTO `wines` (`latest_video_review`,`id`,`name`,`producer`,`price`,`media`,`rebuy_rating`,`variant_id`,`bookmarked`,`available`,`variants`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Wine value) {
                // The latest video review is serialised to text. A null result from the converter
                // becomes a NULL column.
                String _tmp = __videoReviewConverter.toString(value.getVideoReview());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                // The id binds at position 2 because latest_video_review comes first in the column
                // list.
                stmt.bindLong(2, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                String _tmp_1 = __producerTypeConverter.toString(value.getProducer());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                // The price object is stored as one string column and rebuilt by the same
                // converter's toDataType on read.
                String _tmp_2 = __discountablePriceTypeConverter.toString(value.getPrice());
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                String _tmp_3 = __mediaListTypeConverter.toString(value.getMedia());
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_3);
                }
                // rebuy_rating is a non-null int column, so 0 is stored as 0 rather than NULL.
                stmt.bindLong(7, value.getRebuyRating());
                if (value.getVariantId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVariantId());
                }
                // bookmarked and available are stored as 1 or 0, e.g. an unavailable, bookmarked
                // wine writes 1 at position 9 and 0 at position 10.
                final int _tmp_4 = value.getBookmarked() ? 1 : 0;
                stmt.bindLong(9, _tmp_4);
                final int _tmp_5 = value.getAvailable() ? 1 : 0;
                stmt.bindLong(10, _tmp_5);
                // The whole variant list is serialised into the single variants column, so
                // changing one variant means rewriting this string.
                String _tmp_6 = __productVariantListTypeConverter.toString(value.getVariants());
                if (_tmp_6 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_6);
                }
            }
        };
        this.__insertionAdapterOfDetail = new EntityInsertionAdapter<Wine.Detail>(__db) {
            @Override
            public String createQuery() {
                // Twenty-seven placeholders match the 27 columns. wine_id is bound without nullif,
                // so the detail row is stored under the wine's own id and replaces any earlier
                // detail for that id.
                return "INSERT OR REPLACE INTO `wine_details` (`wine_id`,`year`,`vineyard`,`tasting_note`,`strength`,`residual_sugar`,`quantity`,`measure`,`is_vegetarian`,`is_vegan`,`is_organic`,`is_biodynamic`,`food_matching`,`country`,`city`,`acidity`,`restaurants`,`region`,`group`,`grape`,`colour`,`closure`,`vinification`,`video_reviews`,`categories`,`recommended_wines`,`isVideoReviewsAllowed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Wine.Detail value) {
                // The detail's id fills wine_id, which links the detail to its wine.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getYear());
                if (value.getVineyard() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getVineyard());
                }
                if (value.getTastingNote() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTastingNote());
                }
                // strength, residual_sugar and quantity are doubles with no null branch, so the
                // database cannot tell a missing value from 0.0.
                stmt.bindDouble(5, value.getStrength());
                stmt.bindDouble(6, value.getResidualSugar());
                stmt.bindDouble(7, value.getQuantity());
                if (value.getMeasure() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMeasure());
                }
                // The four diet and farming flags each become 1 or 0 in positions 9 to 12.
                final int _tmp = value.isVegetarian() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                final int _tmp_1 = value.isVegan() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isOrganic() ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isBiodynamic() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
                if (value.getFoodMatching() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFoodMatching());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCountry());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCity());
                }
                stmt.bindDouble(16, value.getAcidity());
                // Restaurants are serialised as one string through the restaurant list converter.
                String _tmp_4 = __restaurantListTypeConverter.toString(value.getRestaurants());
                if (_tmp_4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_4);
                }
                // Region, group, grape, colour and closure (positions 18 to 22) each pass through
                // the name converter and share its format.
                String _tmp_5 = __nameTypeConverter.toString(value.getRegion());
                if (_tmp_5 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_5);
                }
                String _tmp_6 = __nameTypeConverter.toString(value.getGroup());
                if (_tmp_6 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_6);
                }
                String _tmp_7 = __nameTypeConverter.toString(value.getGrape());
                if (_tmp_7 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_7);
                }
                String _tmp_8 = __nameTypeConverter.toString(value.getColour());
                if (_tmp_8 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, _tmp_8);
                }
                String _tmp_9 = __nameTypeConverter.toString(value.getClosure());
                if (_tmp_9 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp_9);
                }
                if (value.getVinification() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getVinification());
                }
                // Video reviews, categories and recommended wines are each serialised into one
                // text column by their own list converters.
                String _tmp_10 = __videoReviewListTypeConverter.toString(value.getVideoReviews());
                if (_tmp_10 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_10);
                }
                String _tmp_11 = __categoryListTypeConverter.toString(value.getCategories());
                if (_tmp_11 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_11);
                }
                String _tmp_12 = __wineListTypeConverter.toString(value.getRecommendedWines());
                if (_tmp_12 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmp_12);
                }
                // The last position carries the video-review permission flag as 1 or 0.
                final int _tmp_13 = value.isVideoReviewsAllowed() ? 1 : 0;
                stmt.bindLong(27, _tmp_13);
            }
        };
        this.__deletionAdapterOfLineItem = new EntityDeletionOrUpdateAdapter<LineItem>(__db) {
            @Override
            public String createQuery() {
                // Matches only the primary key, so a LineItem holding just the right id is enough
                // to delete its row.
                return "DELETE FROM `line_items` WHERE `line_item_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LineItem value) {
                // Only the id is bound; a LineItem whose id has no row deletes nothing.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfWine = new EntityDeletionOrUpdateAdapter<Wine>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops and rolls back the statement on a constraint conflict
                // rather than replacing rows. A wine whose id has no row changes nothing.
                return "UPDATE OR ABORT `wines` SET `latest_video_review` = ?,`id` = ?,`name` = ?,`producer` = ?,`price` = ?,`media` = ?,`rebuy_rating` = ?,`variant_id` = ?,`bookmarked` = ?,`available` = ?,`variants` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Wine value) {
                String _tmp = __videoReviewConverter.toString(value.getVideoReview());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                // The id is bound both as the new id (position 2) and as the WHERE key (position
                // 12). Because it is the same value, the row's id is left unchanged.
                stmt.bindLong(2, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                String _tmp_1 = __producerTypeConverter.toString(value.getProducer());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                String _tmp_2 = __discountablePriceTypeConverter.toString(value.getPrice());
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                String _tmp_3 = __mediaListTypeConverter.toString(value.getMedia());
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_3);
                }
                stmt.bindLong(7, value.getRebuyRating());
                if (value.getVariantId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVariantId());
                }
                final int _tmp_4 = value.getBookmarked() ? 1 : 0;
                stmt.bindLong(9, _tmp_4);
                final int _tmp_5 = value.getAvailable() ? 1 : 0;
                stmt.bindLong(10, _tmp_5);
                String _tmp_6 = __productVariantListTypeConverter.toString(value.getVariants());
                if (_tmp_6 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_6);
                }
                // Position 12 is the WHERE id, taken from the same wine as position 2.
                stmt.bindLong(12, value.getId());
            }
        };
        this.__preparedStmtOfClearPaginationTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes pagination rows for one type and id pair. If the id argument is null it
                // binds NULL, and "= NULL" matches no rows.
                final String _query = "DELETE FROM pagination WHERE paginatable_type = ? AND paginatable_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearPaginationTablebyType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every pagination row of one type, whatever its paginatable_id, including
                // rows whose id is NULL.
                final String _query = "DELETE FROM pagination WHERE paginatable_type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBasketItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes by product_id, so every line item of that product goes at once.
                // delete(LineItem) instead removes a single row by line_item_id.
                final String _query = "DELETE FROM line_items WHERE product_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearSavedWines = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties the whole bookmarks table with no filter.
                final String _query = "DELETE FROM bookmarks";
                return _query;
            }
        };
    }

    // Blocking batch insert of pagination rows. All rows are written in one transaction, so a
    // failure on any row rolls back the whole batch.
    @Override
    public List<Long> savePagination(final Pagination... pagination) {
        // Throws if called from inside a suspending Room transaction, where blocking calls on that
        // thread would not share the coroutine's transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one row id per input element in input order, e.g. two rows with pagedId 0
            // come back as the two keys the database assigned.
            List<Long> _result = __insertionAdapterOfPagination.insertAndReturnIdsList(pagination);
            // The transaction commits only if it is marked successful before endTransaction. An
            // exception skips this line, so endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction runs in finally so the transaction is closed on both success and
            // failure.
            __db.endTransaction();
        }
    }

    @Override
    public Object save(final Review[] reviews, Continuation<? super List<Long>> $completion) {
        // The true flag marks this work as a transaction, which the callable also opens explicitly
        // so the batch commits or rolls back as one.
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each review is bound by the review adapter, so user fields and the nullif id
                    // rule apply per element.
                    List<Long> _result = __insertionAdapterOfReview.insertAndReturnIdsList(reviews);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final Wine[] wines, Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    List<Long> _result = __insertionAdapterOfWine.insertAndReturnIdsList(wines);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final Wine.Detail[] details, Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    List<Long> _result = __insertionAdapterOfDetail.insertAndReturnIdsList(details);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final LineItem lineItem, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle runs the bound DELETE. A line item with no matching row is a no-op,
                    // not an error.
                    __deletionAdapterOfLineItem.handle(lineItem);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final Wine wine, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The affected-row count from handle is ignored, so callers cannot tell
                    // whether a row was updated.
                    __updateAdapterOfWine.handle(wine);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final Wine wine, final Wine.Detail detail,
            Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> ShopItemDao.DefaultImpls.save(ShopItemDao_Impl.this,wine, detail, __cont), $completion);
    }

    @Override
    public Object updateVariantStockLevel(final int wineId, final String variantId,
            final int stockLevel, Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> ShopItemDao.DefaultImpls.updateVariantStockLevel(ShopItemDao_Impl.this,wineId, variantId, stockLevel, __cont), $completion);
    }

    @Override
    public Object createOrUpdate(final Wine[] wines, Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> ShopItemDao.DefaultImpls.createOrUpdate(ShopItemDao_Impl.this,wines, __cont), $completion);
    }

    @Override
    public void clearPaginationTable(final int shopItemType, final String shopItemId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; it must be given back with release once
        // the call is done.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPaginationTable.acquire();
        int _argIndex = 1;
        // Arguments are bound before the transaction starts. Position 1 is the type and position 2
        // the id, matching the order of the WHERE clause.
        _stmt.bindLong(_argIndex, shopItemType);
        _argIndex = 2;
        if (shopItemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, shopItemId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // release comes after endTransaction in finally, so the shared statement is returned
            // even when the delete throws.
            __preparedStmtOfClearPaginationTable.release(_stmt);
        }
    }

    @Override
    public void clearPaginationTablebyType(final int paginatableType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPaginationTablebyType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, paginatableType);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearPaginationTablebyType.release(_stmt);
        }
    }

    @Override
    public void deleteBasketItem(final int product_id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBasketItem.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, product_id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBasketItem.release(_stmt);
        }
    }

    @Override
    public void clearSavedWines() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearSavedWines.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearSavedWines.release(_stmt);
        }
    }

    @Override
    public Object getWine(final int product_id, Continuation<? super Wine> $completion) {
        final String _sql = "SELECT * FROM wines WHERE id = ?";
        // The statement is acquired with one argument slot and bound here, before the callable
        // runs on Room's executor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, product_id);
        // false means no transaction; a single SELECT needs none.
        return CoroutinesRoom.execute(__db, false, new Callable<Wine>() {
            @Override
            public Wine call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfLatestVideoReview = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_video_review");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                    final int _cursorIndexOfRebuyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rebuy_rating");
                    final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
                    final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
                    final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
                    final Wine _result;
                    // Only the first row is read. If no row exists the result is null instead of
                    // an exception.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final Producer _tmpProducer;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfProducer);
                        _tmpProducer = __producerTypeConverter.toDataType(_tmp);
                        final DiscountablePrice _tmpPrice;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
                        _tmpPrice = __discountablePriceTypeConverter.toDataType(_tmp_1);
                        final List<Media> _tmpMedia;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfMedia);
                        _tmpMedia = __mediaListTypeConverter.toDataType(_tmp_2);
                        final int _tmpRebuyRating;
                        _tmpRebuyRating = _cursor.getInt(_cursorIndexOfRebuyRating);
                        final String _tmpVariantId;
                        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                        final boolean _tmpBookmarked;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfBookmarked);
                        _tmpBookmarked = _tmp_3 != 0;
                        final boolean _tmpAvailable;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfAvailable);
                        _tmpAvailable = _tmp_4 != 0;
                        final List<ProductVariant> _tmpVariants;
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
                        _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
                        // The constructor takes ten fields; the latest video review is not among
                        // them, so it is decoded and set on the object afterwards.
                        _result = new Wine(_tmpId,_tmpName,_tmpProducer,_tmpPrice,_tmpMedia,_tmpRebuyRating,_tmpVariantId,_tmpBookmarked,_tmpAvailable,_tmpVariants);
                        final VideoReview _tmpLatest_video_review;
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfLatestVideoReview);
                        _tmpLatest_video_review = __videoReviewConverter.toDataType(_tmp_6);
                        _result.setVideoReview(_tmpLatest_video_review);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The one-shot statement is released with the cursor, because this callable
                    // runs only once.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<WineWithLatestReviewAndLineItems>> observeReviewsList(
            final List<Integer> product_ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        // The LEFT JOIN yields one row per wine and review pair, and a wine with no reviews still
        // gives one row whose review columns are all NULL. A wine with three reviews therefore
        // appears three times in the result.
        _stringBuilder.append(" FROM wines LEFT JOIN (SELECT * FROM reviews ORDER BY inserted_at) sub ON sub.fk_wine_id = wines.id WHERE id IN (");
        final int _inputSize = product_ids.size();
        // One placeholder is appended per id, e.g. ids [3, 7] give "IN (?,?)" and two bound
        // arguments.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : product_ids) {
            // A null id in the list binds NULL, which the IN test never matches, so it adds no
            // row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // These three tables are watched, so changing a basket line item also re-runs this query
        // even though line items are fetched separately.
        return __db.getInvalidationTracker().createLiveData(new String[]{"line_items","wines","reviews"}, false, new Callable<List<WineWithLatestReviewAndLineItems>>() {
            @Override
            public List<WineWithLatestReviewAndLineItems> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                try {
                    final int _cursorIndexOfLatestVideoReview = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_video_review");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "producer");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                    final int _cursorIndexOfRebuyRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rebuy_rating");
                    final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
                    final int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarked");
                    final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
                    final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "variants");
                    // Review columns get their own indices. "review_id" and "user_id" avoid
                    // clashing with the wines "id" column in the joined row.
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "review_id");
                    final int _cursorIndexOfWineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fk_wine_id");
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "is_featured");
                    final int _cursorIndexOfInsertedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "inserted_at");
                    final int _cursorIndexOfVintageYear = CursorUtil.getColumnIndexOrThrow(_cursor, "vintageYear");
                    final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
                    final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfMedia_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_media");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
                    // First pass over the cursor: every distinct wine id becomes a key with an
                    // empty list, so repeated rows for the same wine share one list.
                    final LongSparseArray<ArrayList<LineItem>> _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem = new LongSparseArray<ArrayList<LineItem>>();
                    while (_cursor.moveToNext()) {
                        final long _key = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<LineItem> _tmpRelation = _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem.get(_key);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<LineItem>();
                            _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem.put(_key, _tmpRelation);
                        }
                    }
                    // Rewinds the cursor to before the first row so the second loop can read every
                    // row again.
                    _cursor.moveToPosition(-1);
                    // Fills the lists in the map in place with line items whose product_id equals
                    // the wine id.
                    __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem);
                    // Presized to the row count, since each joined row yields exactly one result
                    // entry.
                    final List<WineWithLatestReviewAndLineItems> _result = new ArrayList<WineWithLatestReviewAndLineItems>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Wine _tmpWine;
                        // The wine is left null only if every wine column in the row is NULL;
                        // otherwise it is built from the row.
                        if (! (_cursor.isNull(_cursorIndexOfLatestVideoReview) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRebuyRating) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfBookmarked) && _cursor.isNull(_cursorIndexOfAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
                            final int _tmpId;
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final Producer _tmpProducer;
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfProducer);
                            _tmpProducer = __producerTypeConverter.toDataType(_tmp);
                            final DiscountablePrice _tmpPrice;
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfPrice);
                            _tmpPrice = __discountablePriceTypeConverter.toDataType(_tmp_1);
                            final List<Media> _tmpMedia;
                            final String _tmp_2;
                            _tmp_2 = _cursor.getString(_cursorIndexOfMedia);
                            _tmpMedia = __mediaListTypeConverter.toDataType(_tmp_2);
                            final int _tmpRebuyRating;
                            _tmpRebuyRating = _cursor.getInt(_cursorIndexOfRebuyRating);
                            final String _tmpVariantId;
                            _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                            final boolean _tmpBookmarked;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfBookmarked);
                            _tmpBookmarked = _tmp_3 != 0;
                            final boolean _tmpAvailable;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfAvailable);
                            _tmpAvailable = _tmp_4 != 0;
                            final List<ProductVariant> _tmpVariants;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
                            _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
                            _tmpWine = new Wine(_tmpId,_tmpName,_tmpProducer,_tmpPrice,_tmpMedia,_tmpRebuyRating,_tmpVariantId,_tmpBookmarked,_tmpAvailable,_tmpVariants);
                            final VideoReview _tmpLatest_video_review;
                            final String _tmp_6;
                            _tmp_6 = _cursor.getString(_cursorIndexOfLatestVideoReview);
                            _tmpLatest_video_review = __videoReviewConverter.toDataType(_tmp_6);
                            _tmpWine.setVideoReview(_tmpLatest_video_review);
                        }  else  {
                            _tmpWine = null;
                        }
                        final Review _tmpReview;
                        // The review is null when all thirteen review and user columns are NULL,
                        // which is what a wine without reviews yields from the LEFT JOIN.
                        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfWineId) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfInsertedAt) && _cursor.isNull(_cursorIndexOfVintageYear) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfMedia_1) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfGender))) {
                            final int _tmpId_1;
                            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
                            final int _tmpWineId;
                            _tmpWineId = _cursor.getInt(_cursorIndexOfWineId);
                            final String _tmpText;
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                            final boolean _tmpFeatured;
                            final int _tmp_7;
                            _tmp_7 = _cursor.getInt(_cursorIndexOfFeatured);
                            _tmpFeatured = _tmp_7 != 0;
                            final Date _tmpInsertedAt;
                            final Long _tmp_8;
                            // A NULL inserted_at is passed to the date converter as a null Long
                            // rather than read as 0.
                            if (_cursor.isNull(_cursorIndexOfInsertedAt)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getLong(_cursorIndexOfInsertedAt);
                            }
                            _tmpInsertedAt = __dateTypeConverter.toDate(_tmp_8);
                            final Integer _tmpVintageYear;
                            if (_cursor.isNull(_cursorIndexOfVintageYear)) {
                                _tmpVintageYear = null;
                            } else {
                                _tmpVintageYear = _cursor.getInt(_cursorIndexOfVintageYear);
                            }
                            final User _tmpUser;
                            // The user is rebuilt if any of the seven user columns is non-null,
                            // mirroring how the review adapter writes NULLs for a missing user.
                            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfMedia_1) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfGender))) {
                                final int _tmpId_2;
                                _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
                                final String _tmpFirstName;
                                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                                final String _tmpLastName;
                                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                                final String _tmpName_1;
                                _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                                final List<Media> _tmpMedia_1;
                                final String _tmp_9;
                                _tmp_9 = _cursor.getString(_cursorIndexOfMedia_1);
                                _tmpMedia_1 = __mediaListTypeConverter.toDataType(_tmp_9);
                                final String _tmpEmail;
                                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                                final String _tmpGender;
                                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                                _tmpUser = new User(_tmpId_2,_tmpFirstName,_tmpLastName,_tmpName_1,_tmpMedia_1,_tmpEmail,_tmpGender);
                            }  else  {
                                _tmpUser = null;
                            }
                            // The User is passed into the Review constructor, while vintageYear
                            // comes last, after the user.
                            _tmpReview = new Review(_tmpId_1,_tmpWineId,_tmpText,_tmpFeatured,_tmpInsertedAt,_tmpUser,_tmpVintageYear);
                        }  else  {
                            _tmpReview = null;
                        }
                        // Looks up the list by the row's wine id. For wine 5 with two reviews,
                        // both result entries hold the same list object.
                        ArrayList<LineItem> _tmpLineItemsCollection = _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem.get(_cursor.getLong(_cursorIndexOfId));
                        if (_tmpLineItemsCollection == null) {
                            _tmpLineItemsCollection = new ArrayList<LineItem>();
                        }
                        // Each entry pairs the wine, its line items and at most one review from
                        // this row.
                        final WineWithLatestReviewAndLineItems _item_1 = new WineWithLatestReviewAndLineItems(_tmpWine,_tmpLineItemsCollection,_tmpReview);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement backs every re-run of the LiveData query, so it is released only when
            // the callable object itself is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<LineItem>> getBasket2() {
        final String _sql = "SELECT * FROM line_items";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"line_items"}, false, new Callable<List<LineItem>>() {
            @Override
            public List<LineItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_item_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                    final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
                    final int _cursorIndexOfVariantQty = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_qty");
                    final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LineItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpProductId;
                        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                        final String _tmpVariantId;
                        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final List<Media> _tmpMedia;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfMedia);
                        _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
                        final ProductVariant _tmpVariant;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfVariant);
                        // The variant column holds one ProductVariant, decoded with the
                        // single-variant converter rather than the list converter used for wines.
                        _tmpVariant = __productVariantTypeConverter.toDataType(_tmp_1);
                        final int _tmpVariantQty;
                        _tmpVariantQty = _cursor.getInt(_cursorIndexOfVariantQty);
                        _item = new LineItem(_tmpId,_tmpProductId,_tmpVariantId,_tmpDescription,_tmpMedia,_tmpVariant,_tmpVariantQty);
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
    public Flow<List<ProductAndLineItems>> getPaginatedDisplayItems(final int shopItemType,
            final String shopItemId) {
        // The INNER JOIN drops products without a matching pagination row. A product linked by two
        // pagination rows for the same type and id appears twice.
        final String _sql = "SELECT * FROM products INNER JOIN pagination ON pagination.shop_item_id = products.id WHERE paginatable_type = ? AND paginatable_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, shopItemType);
        _argIndex = 2;
        // A null id binds NULL, so the filter "paginatable_id = ?" returns no rows.
        if (shopItemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shopItemId);
        }
        // false means the query runs without a transaction; the three names are the tables whose
        // changes re-run it.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"line_items","products","pagination"}, new Callable<List<ProductAndLineItems>>() {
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
                    final LongSparseArray<ArrayList<LineItem>> _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem = new LongSparseArray<ArrayList<LineItem>>();
                    while (_cursor.moveToNext()) {
                        final long _key = _cursor.getLong(_cursorIndexOfId);
                        ArrayList<LineItem> _tmpRelation = _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem.get(_key);
                        if (_tmpRelation == null) {
                            _tmpRelation = new ArrayList<LineItem>();
                            _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem.put(_key, _tmpRelation);
                        }
                    }
                    _cursor.moveToPosition(-1);
                    __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem);
                    final List<ProductAndLineItems> _result = new ArrayList<ProductAndLineItems>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Product _tmpProduct;
                        // The product is null only when all ten product columns in the row are
                        // NULL.
                        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDefaultVariantId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(_cursorIndexOfProducer) && _cursor.isNull(_cursorIndexOfIsVideoReviewsAllowed) && _cursor.isNull(_cursorIndexOfIsBookmarked) && _cursor.isNull(_cursorIndexOfIsAvailable) && _cursor.isNull(_cursorIndexOfVariants))) {
                            final int _tmpId;
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            final String _tmpDefaultVariantId;
                            _tmpDefaultVariantId = _cursor.getString(_cursorIndexOfDefaultVariantId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final List<Media> _tmpMedia;
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfMedia);
                            _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
                            // rating is nullable: NULL stays null rather than becoming 0.
                            final Integer _tmpRating;
                            if (_cursor.isNull(_cursorIndexOfRating)) {
                                _tmpRating = null;
                            } else {
                                _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                            }
                            final Producer _tmpProducer;
                            final String _tmp_1;
                            _tmp_1 = _cursor.getString(_cursorIndexOfProducer);
                            _tmpProducer = __producerTypeConverter.toDataType(_tmp_1);
                            final boolean _tmpIs_video_reviews_allowed;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVideoReviewsAllowed);
                            _tmpIs_video_reviews_allowed = _tmp_2 != 0;
                            final boolean _tmpIs_bookmarked;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookmarked);
                            _tmpIs_bookmarked = _tmp_3 != 0;
                            final boolean _tmpIs_available;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAvailable);
                            _tmpIs_available = _tmp_4 != 0;
                            final List<ProductVariant> _tmpVariants;
                            final String _tmp_5;
                            _tmp_5 = _cursor.getString(_cursorIndexOfVariants);
                            _tmpVariants = __productVariantListTypeConverter.toDataType(_tmp_5);
                            _tmpProduct = new Product(_tmpId,_tmpDefaultVariantId,_tmpName,_tmpMedia,_tmpRating,_tmpProducer,_tmpIs_video_reviews_allowed,_tmpIs_bookmarked,_tmpIs_available,_tmpVariants);
                        }  else  {
                            _tmpProduct = null;
                        }
                        // Line items are looked up by the product id of the row. A product with no
                        // line items gets a fresh empty list.
                        ArrayList<LineItem> _tmpLineItemsCollection = _collectionLineItemsAsBrasaRiaGrapesGoDataModelsLineItem.get(_cursor.getLong(_cursorIndexOfId));
                        if (_tmpLineItemsCollection == null) {
                            _tmpLineItemsCollection = new ArrayList<LineItem>();
                        }
                        final ProductAndLineItems _item_1 = new ProductAndLineItems(_tmpProduct,_tmpLineItemsCollection);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is shared by every re-run of the Flow query, so it is released only
            // when the callable is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Pagination>> getPaginationTable() {
        final String _sql = "SELECT * FROM pagination";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"pagination"}, false, new Callable<List<Pagination>>() {
            @Override
            public List<Pagination> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPagedId = CursorUtil.getColumnIndexOrThrow(_cursor, "paged_id");
                    final int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_item_id");
                    final int _cursorIndexOfPaginatableType = CursorUtil.getColumnIndexOrThrow(_cursor, "paginatable_type");
                    final int _cursorIndexOfPaginatableId = CursorUtil.getColumnIndexOrThrow(_cursor, "paginatable_id");
                    final List<Pagination> _result = new ArrayList<Pagination>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Pagination _item;
                        final int _tmpPagedId;
                        _tmpPagedId = _cursor.getInt(_cursorIndexOfPagedId);
                        final int _tmpShopItemId;
                        _tmpShopItemId = _cursor.getInt(_cursorIndexOfShopItemId);
                        final int _tmpPaginatableType;
                        _tmpPaginatableType = _cursor.getInt(_cursorIndexOfPaginatableType);
                        final String _tmpPaginatableId;
                        _tmpPaginatableId = _cursor.getString(_cursorIndexOfPaginatableId);
                        _item = new Pagination(_tmpPagedId,_tmpShopItemId,_tmpPaginatableType,_tmpPaginatableId);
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
    public Object findBasketItem(final int product_id, Continuation<? super LineItem> $completion) {
        final String _sql = "SELECT * FROM line_items WHERE product_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, product_id);
        return CoroutinesRoom.execute(__db, false, new Callable<LineItem>() {
            @Override
            public LineItem call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_item_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                    final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
                    final int _cursorIndexOfVariantQty = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_qty");
                    final LineItem _result;
                    // Only the first matching row is returned. With several line items for one
                    // product, which one comes first depends on SQLite's row order, since the
                    // query has no ORDER BY.
                    if(_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpProductId;
                        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                        final String _tmpVariantId;
                        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final List<Media> _tmpMedia;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfMedia);
                        _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
                        final ProductVariant _tmpVariant;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfVariant);
                        _tmpVariant = __productVariantTypeConverter.toDataType(_tmp_1);
                        final int _tmpVariantQty;
                        _tmpVariantQty = _cursor.getInt(_cursorIndexOfVariantQty);
                        _result = new LineItem(_tmpId,_tmpProductId,_tmpVariantId,_tmpDescription,_tmpMedia,_tmpVariant,_tmpVariantQty);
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

    @Override
    public Object findBasketItems(final int product_id, Continuation<? super List<LineItem>> $completion) {
        final String _sql = "SELECT * FROM line_items WHERE product_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, product_id);
        return CoroutinesRoom.execute(__db, false, new Callable<List<LineItem>>() {
            @Override
            public List<LineItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_item_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                    final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                    final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
                    final int _cursorIndexOfVariantQty = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_qty");
                    final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final LineItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpProductId;
                        _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                        final String _tmpVariantId;
                        _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                        final String _tmpDescription;
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        final List<Media> _tmpMedia;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfMedia);
                        _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
                        final ProductVariant _tmpVariant;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfVariant);
                        _tmpVariant = __productVariantTypeConverter.toDataType(_tmp_1);
                        final int _tmpVariantQty;
                        _tmpVariantQty = _cursor.getInt(_cursorIndexOfVariantQty);
                        _item = new LineItem(_tmpId,_tmpProductId,_tmpVariantId,_tmpDescription,_tmpMedia,_tmpVariant,_tmpVariantQty);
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

    // Fills the lists already in _map with line items whose product_id equals a map key. It adds
    // to those lists in place and returns nothing.
    private void __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(
            final LongSparseArray<ArrayList<LineItem>> _map) {
        // With no keys there is nothing to query, and an "IN ()" statement is never built.
        if (_map.isEmpty()) {
            return;
        }
        // Too many keys would exceed SQLite's bound-argument limit, so the keys are split into
        // batches. With a limit of 999 and 2,100 keys, the recursive calls get 999, 999 and 102
        // keys.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ArrayList<LineItem>> _tmpInnerMap = new LongSparseArray<ArrayList<LineItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Batch maps hold the same list objects as _map, so items added in the recursive
                // call land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // When a batch reaches the limit it is queried, and a fresh map starts the next
                // batch.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<LineItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Queries the last partial batch, if one is left; a key count that is an exact
            // multiple of the limit leaves none.
            if (_tmpIndex > 0) {
                __fetchRelationshiplineItemsAscomBrasariaGrapesgoDataModelsLineItem(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects only line item columns, with one placeholder per key appended below.
        _stringBuilder.append("SELECT `line_item_id`,`product_id`,`variant_id`,`description`,`media`,`variant`,`variant_qty` FROM `line_items` WHERE `product_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's own key order; the order does not matter for an IN test.
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing when product_id is absent, and then no
            // line items are attached.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "product_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
            final int _cursorIndexOfVariantQty = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_qty");
            while(_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows whose product_id is not a key get no list and are skipped; each matching
                // row is appended to its product's list in cursor order.
                final ArrayList<LineItem> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final LineItem _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final int _tmpProductId;
                    _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
                    final String _tmpVariantId;
                    _tmpVariantId = _cursor.getString(_cursorIndexOfVariantId);
                    final String _tmpDescription;
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    final List<Media> _tmpMedia;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfMedia);
                    _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
                    final ProductVariant _tmpVariant;
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfVariant);
                    _tmpVariant = __productVariantTypeConverter.toDataType(_tmp_1);
                    final int _tmpVariantQty;
                    _tmpVariantQty = _cursor.getInt(_cursorIndexOfVariantQty);
                    _item_1 = new LineItem(_tmpId,_tmpProductId,_tmpVariantId,_tmpDescription,_tmpMedia,_tmpVariant,_tmpVariantQty);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
