/*
 * Stores and reads the current user's data in a Room SQLite database: the users, auth and
 * user_info rows, bookmarks, app counts, announcements, the app mode with its table number, and
 * stored payment methods. Writes bind each entity's fields to an INSERT OR REPLACE statement
 * through an insertion adapter, or run a shared DELETE or UPDATE statement, and each write runs
 * inside a transaction that commits only once setTransactionSuccessful has run. Reads look up
 * cursor columns by name and rebuild model objects; the three current-user reads join auth, users
 * and user_info into one CurrentUser. Blocking methods run on the caller's thread, suspend methods
 * hand a Callable to CoroutinesRoom, and LiveData methods run their query again whenever one of
 * the tables they list changes while they are observed. One converter instance of each kind turns
 * media lists, dates and announcement data into column values and back.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brasaria.grapesgo.data.db.converters.AnnouncementDataConverter;
import com.brasaria.grapesgo.data.db.converters.DateTypeConverter;
import com.brasaria.grapesgo.data.db.converters.MediaListTypeConverter;
import com.brasaria.grapesgo.data.db.requests.CurrentUser;
import com.brasaria.grapesgo.data.models.Announcement;
import com.brasaria.grapesgo.data.models.AppCount;
import com.brasaria.grapesgo.data.models.AppMode;
import com.brasaria.grapesgo.data.models.Auth;
import com.brasaria.grapesgo.data.models.Bookmark;
import com.brasaria.grapesgo.data.models.CreditCard;
import com.brasaria.grapesgo.data.models.Media;
import com.brasaria.grapesgo.data.models.PaymentMethod;
import com.brasaria.grapesgo.data.models.User;
import com.brasaria.grapesgo.data.models.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements every UserDao method against one RoomDatabase. All statements, adapters and
 * converters are built once in the constructor and shared by all calls on this instance, so the
 * order of the ? placeholders in each SQL string must stay in step with the bind positions in its
 * adapter.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Every adapter, statement and query goes through this database, and every transaction is opened
   * on it, so writes from different methods and the invalidation tracker behind the LiveData reads
   * all see the same state.
   */
  private final RoomDatabase __db;

  /**
   * Writes a User into `users`. Because the statement is INSERT OR REPLACE, saving a user whose id
   * is already stored replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Writes an Auth into `auth` with the same replace-on-conflict rule.
   */
  private final EntityInsertionAdapter<Auth> __insertionAdapterOfAuth;

  /**
   * Writes a UserInfo into `user_info` and turns its three boolean fields into 1 or 0.
   */
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  /**
   * Turns a User's media list into the single text column `media` and back. The same instance
   * serves the users insert and all three current-user reads, so whatever it writes must be
   * readable by its own toDataType.
   */
  private final MediaListTypeConverter __mediaListTypeConverter = new MediaListTypeConverter();

  /**
   * Turns Date values into Long column values for bookmarks and back into Date for the card
   * creation date in payment methods.
   */
  private final DateTypeConverter __dateTypeConverter = new DateTypeConverter();

  /**
   * Writes Bookmark rows keyed by product id; a bookmark saved again for the same product replaces
   * the old row.
   */
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  /**
   * Writes one AppCount per type; saving a count for a type that is already stored replaces the
   * old count.
   */
  private final EntityInsertionAdapter<AppCount> __insertionAdapterOfAppCount;

  /**
   * Writes Announcement rows, including the converted `data` text, into `announcements`.
   */
  private final EntityInsertionAdapter<Announcement> __insertionAdapterOfAnnouncement;

  /**
   * Writes the AppMode row with its type, mode and optional table number.
   */
  private final EntityInsertionAdapter<AppMode> __insertionAdapterOfAppMode;

  /**
   * Turns Announcement.Data into the `data` text column and back; used by the announcement insert
   * and by getAnnouncements.
   */
  private final AnnouncementDataConverter __announcementDataConverter = new AnnouncementDataConverter();

  /**
   * Deletes a User by id alone; none of the other User fields play any part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Clears the whole `auth` table with no WHERE clause; acquire and release wrap each use so the
   * compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfLogOutCurrentUser;

  /**
   * Clears every announcement row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAnnouncements;

  /**
   * Holds the UPDATE that sets the table number on app_mode; it has one placeholder, which is
   * bound per call.
   */
  private final SharedSQLiteStatement __preparedStmtOfSaveTableNumber;

  /**
   * Builds every adapter and shared statement up front against the given database. None of them
   * run any SQL here; each SQL string is only handed to the database when a method first uses its
   * statement.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Lists seven columns for seven placeholders; position n in this list is bound by index n
        // below, so a new column must be added to both places in the same spot. INSERT OR REPLACE
        // means a user with id 7 saved twice leaves one row, holding the second call's values.
        return "INSERT OR REPLACE INTO `users` (`id`,`first_name`,`last_name`,`name`,`media`,`email`,`gender`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The id is a primitive and is always bound; the string fields that follow are
        // null-checked because a null must be bound with bindNull rather than bindString.
        stmt.bindLong(1, (long) value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        final String _tmp;
        // The media list is first reduced to a String by the converter, and it is the converter's
        // result, not the list, that is checked for null before binding.
        _tmp = __mediaListTypeConverter.toString(value.getMedia());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getGender() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGender());
        }
      }
    };
    this.__insertionAdapterOfAuth = new EntityInsertionAdapter<Auth>(__db) {
      @Override
      public String createQuery() {
        // Three columns: the auth row's own id, the id of the user it belongs to, and the token.
        // The reads join users on auth_user_id, so this value must match a users.id for the
        // current user to be found.
        return "INSERT OR REPLACE INTO `auth` (`auth_id`,`auth_user_id`,`token`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Auth value) {
        // Both ids are primitives and are always bound; only the token can be NULL.
        stmt.bindLong(1, (long) value.getId());
        stmt.bindLong(2, (long) value.getUserId());
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
      }
    };
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Ten columns in this exact order; info_user_id is the value the current-user reads join
        // on, so it must equal the user's id in `users`.
        return "INSERT OR REPLACE INTO `user_info` (`info_user_id`,`quiz_complete`,`phone_number`,`referral_code`,`is_wine_recommendations_customized`,`total_spend_without_credits`,`total_spend_currency`,`total_spend`,`total_orders_count`,`is_placeholder_profile_picture`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, (long) value.getInfoUserId());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the reads turn any
        // non-zero value back into true.
        _tmp = value.getQuizComplete() ? 1 : 0;
        stmt.bindLong(2, (long) _tmp);
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNumber());
        }
        if (value.getReferralCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReferralCode());
        }
        final int _tmp_1;
        _tmp_1 = value.isWineRecommendationsCustomized() ? 1 : 0;
        stmt.bindLong(5, (long) _tmp_1);
        // Spend totals are bound as REAL doubles, so a value such as 12.5 is stored and read back
        // as the same double, with no rounding to whole units.
        stmt.bindDouble(6, value.getTotalSpendWithoutCredits());
        if (value.getTotalSpendCurrency() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalSpendCurrency());
        }
        stmt.bindDouble(8, value.getTotalSpend());
        // The order count is a primitive int, widened to long for binding.
        stmt.bindLong(9, (long) value.getTotalOrdersCount());
        final int _tmp_2;
        _tmp_2 = value.isPlaceholderProfilePicture() ? 1 : 0;
        stmt.bindLong(10, (long) _tmp_2);
      }
    };
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // Only two columns: the product id, which is the replace key, and the time the bookmark
        // was inserted.
        return "INSERT OR REPLACE INTO `bookmarks` (`product_id`,`inserted_at`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        stmt.bindLong(1, (long) value.getProductId());
        final Long _tmp;
        // The date converter turns insertedAt into a Long; when it gives null, the column is
        // stored as NULL.
        _tmp = __dateTypeConverter.toLong(value.getInsertedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.__insertionAdapterOfAppCount = new EntityInsertionAdapter<AppCount>(__db) {
      @Override
      public String createQuery() {
        // Both type and count are primitives, so neither column is ever NULL on insert.
        return "INSERT OR REPLACE INTO `app_counts` (`type`,`count`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppCount value) {
        stmt.bindLong(1, (long) value.getType());
        stmt.bindLong(2, (long) value.getCount());
      }
    };
    this.__insertionAdapterOfAnnouncement = new EntityInsertionAdapter<Announcement>(__db) {
      @Override
      public String createQuery() {
        // `is_seen` is stored as 1 or 0 and `data` holds the converter's text form of the
        // announcement data.
        return "INSERT OR REPLACE INTO `announcements` (`id`,`type`,`is_seen`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Announcement value) {
        stmt.bindLong(1, (long) value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        final int _tmp;
        _tmp = value.isSeen() ? 1 : 0;
        stmt.bindLong(3, (long) _tmp);
        final String _tmp_1;
        // The converter output, not the Data object, decides between bindNull and bindString.
        _tmp_1 = __announcementDataConverter.toString(value.getData());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfAppMode = new EntityInsertionAdapter<AppMode>(__db) {
      @Override
      public String createQuery() {
        // Type and mode are ints and always bound; tableNumber is text and may be NULL, which is
        // also what saveTableNumber writes when it is given null.
        return "INSERT OR REPLACE INTO `app_mode` (`type`,`mode`,`tableNumber`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppMode value) {
        stmt.bindLong(1, (long) value.getType());
        stmt.bindLong(2, (long) value.getMode());
        if (value.getTableNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTableNumber());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key decides which row goes, so a User built with just the right id
        // deletes the stored row.
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, (long) value.getId());
      }
    };
    this.__preparedStmtOfLogOutCurrentUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every auth row goes at once, which empties all three current-user joins
        // because they need an auth row.
        final String _query = "DELETE FROM auth";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAnnouncements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every announcement at once; nothing limits the delete to seen or older entries.
        final String _query = "DELETE FROM announcements";
        return _query;
      }
    };
    this.__preparedStmtOfSaveTableNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in app_mode gets the new table number; with an empty table
        // the update changes nothing and no row is created.
        final String _query = "UPDATE app_mode SET tableNumber = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one user and returns the SQLite row id of the written row.
   */
  @Override
  public long save(final User user) {
    // Room throws here if the call is made from inside a suspending withTransaction block, where a
    // blocking call on this thread could wait on the transaction that already holds the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs inside the transaction, so a failure while binding or executing skips
      // setTransactionSuccessful and the write is rolled back.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure; without setTransactionSuccessful having been called first,
      // ending the transaction rolls it back.
      __db.endTransaction();
    }
  }

  /**
   * Stores the token row for a user and returns its row id; it must refer to a saved user id for
   * observeCurrentUser and getCurrentUser to return that user.
   */
  @Override
  public long saveAuth(final Auth auth) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAuth.insertAndReturnId(auth);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the extra profile row for a user and returns its row id; this row is the third part the
   * current-user joins need.
   */
  @Override
  public long saveUserInfo(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserInfo.insertAndReturnId(userInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves any number of bookmarks in one transaction, so either all are written or none are. The
   * returned list holds one row id per bookmark in argument order; an empty argument gives an
   * empty list.
   */
  @Override
  public List<Long> saveBookmark(final Bookmark... bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfBookmark.insertAndReturnIdsList(bookmark);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending save of one app count; the coroutine resumes with Unit once the insert has
   * committed.
   */
  @Override
  public Object saveAppCount(final AppCount count, Continuation<? super Unit> continuation) {
    // Passing true runs the Callable on Room's transaction executor, off the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppCount.insert(count);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Saves a whole list of announcements in one transaction, so a failure part way leaves none of
   * them written; an empty list writes nothing.
   */
  @Override
  public Object saveAnnouncements(final List<Announcement> announcements,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnnouncement.insert(announcements);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending save of the app mode; because the insert replaces on its key, saving again with the
   * same type overwrites the mode and table number.
   */
  @Override
  public Object saveAppMode(final AppMode appMode, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppMode.insert(appMode);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes the given user by id and returns the number of rows removed: 1 when a row with that id
   * existed, 0 when none did.
   */
  @Override
  public int delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The running total keeps the same return shape as a delete over many entities; with a
      // single user it is just that one call's count.
      _total += __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default saveCurrentUser body with this instance as the DAO, so every DAO
   * call that body makes shares one transaction and commits or rolls back together.
   */
  @Override
  public void saveCurrentUser(final CurrentUser currentUser) {
    // Unlike the single writes above there is no assertNotSuspendingTransaction check here; the
    // transaction is simply opened before the default body runs.
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.saveCurrentUser(UserDao_Impl.this, currentUser);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending variant of the same pattern: the interface's default createOrUpdateAppMode body
   * runs inside one Room transaction.
   */
  @Override
  public Object createOrUpdateAppMode(final int appMode, Continuation<? super Unit> continuation) {
    // withTransaction gives the body a transaction-bound continuation, so any suspend DAO calls it
    // makes through this instance use the same transaction instead of opening new ones.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> transactionContinuation) {
        // The transaction continuation, not the caller's, is passed on so the body's suspend calls
        // resume inside the transaction.
        return UserDao.DefaultImpls.createOrUpdateAppMode(UserDao_Impl.this, appMode, transactionContinuation);
      }
    }, continuation);
  }

  /**
   * Deletes every auth row, which ends every CurrentUser: the joins need an auth row, so observers
   * of observeCurrentUser receive null after this commits.
   */
  @Override
  public void logOutCurrentUser() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, so it must be released even if
    // beginning or running the transaction throws; the finally below handles both.
    final SupportSQLiteStatement _stmt = __preparedStmtOfLogOutCurrentUser.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared compiled statement is handed back for
      // reuse on every path, including a failed delete.
      __preparedStmtOfLogOutCurrentUser.release(_stmt);
    }
  }

  /**
   * Suspending delete of every announcement, run on the transaction executor.
   */
  @Override
  public Object deleteAnnouncements(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnnouncements.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally keeps the shared statement usable by later calls even if the
          // delete throws.
          __preparedStmtOfDeleteAnnouncements.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspending update of the table number on every app_mode row; passing null stores NULL.
   */
  @Override
  public Object saveTableNumber(final String number, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSaveTableNumber.acquire();
        // The statement has a single placeholder, so the index is always 1.
        int _argIndex = 1;
        // A null number must go through bindNull; passing null to bindString is rejected.
        if (number == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, number);
        }
        // Binding happens before the transaction opens; only the execute step runs inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSaveTableNumber.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns LiveData of the current user, rebuilt from the three-table join each time auth, users
   * or user_info changes while it has an active observer; it holds null when the join finds no
   * row.
   */
  @Override
  public LiveData<CurrentUser> observeCurrentUser() {
    // Inner joins mean a row exists only when auth, users and user_info all have matching entries;
    // if any one is missing the result is null. Column names are unique across the three tables,
    // such as auth_id against id, so each name below maps to one column.
    final String _sql = "SELECT * FROM auth INNER JOIN users ON auth_user_id == users.id INNER JOIN user_info ON users.id == user_info.info_user_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker which writes should re-run the query; a table
    // left off this list would change without the LiveData updating.
    return __db.getInvalidationTracker().createLiveData(new String[]{"auth","users","user_info"}, false, new Callable<CurrentUser>() {
      @Override
      public CurrentUser call() throws Exception {
        // Each run opens a fresh cursor on the shared statement; the statement itself stays
        // acquired for as long as the LiveData lives.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run; a missing column throws here instead of
          // yielding wrong data later.
          final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_user_id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfInfoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_user_id");
          final int _cursorIndexOfQuizComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_complete");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_code");
          final int _cursorIndexOfIsWineRecommendationsCustomized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wine_recommendations_customized");
          final int _cursorIndexOfTotalSpendWithoutCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_without_credits");
          final int _cursorIndexOfTotalSpendCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_currency");
          final int _cursorIndexOfTotalSpend = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend");
          final int _cursorIndexOfTotalOrdersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_orders_count");
          final int _cursorIndexOfIsPlaceholderProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_placeholder_profile_picture");
          final CurrentUser _result;
          // Only the first joined row is used. With several matching auth rows the query has no
          // ORDER BY, so which one comes first is left to SQLite.
          if(_cursor.moveToFirst()) {
            final Auth _tmpAuth;
            // The Auth is set to null only when all three of its columns are NULL; if any one has
            // a value, an Auth is built from whatever the row holds.
            if (! (_cursor.isNull(_cursorIndexOfAuthId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfToken))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfAuthId);
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpToken;
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
              _tmpAuth = new Auth(_tmpId,_tmpUserId,_tmpToken);
            } else {
              _tmpAuth = null;
            }
            final User _tmpUser;
            // Same rule for the user: it is dropped only when all seven of its columns are NULL
            // together.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfGender))) {
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final List<Media> _tmpMedia;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfMedia);
              // The stored media text goes back through the same converter that wrote it, so the
              // list format depends on that converter alone.
              _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
              final String _tmpEmail;
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
              _tmpUser = new User(_tmpId_1,_tmpFirstName,_tmpLastName,_tmpName,_tmpMedia,_tmpEmail,_tmpGender);
            } else {
              _tmpUser = null;
            }
            final UserInfo _tmpUserInfo;
            // UserInfo is dropped only when all ten of its columns are NULL; under the inner join
            // a matching row makes at least info_user_id non-null.
            if (! (_cursor.isNull(_cursorIndexOfInfoUserId) && _cursor.isNull(_cursorIndexOfQuizComplete) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfReferralCode) && _cursor.isNull(_cursorIndexOfIsWineRecommendationsCustomized) && _cursor.isNull(_cursorIndexOfTotalSpendWithoutCredits) && _cursor.isNull(_cursorIndexOfTotalSpendCurrency) && _cursor.isNull(_cursorIndexOfTotalSpend) && _cursor.isNull(_cursorIndexOfTotalOrdersCount) && _cursor.isNull(_cursorIndexOfIsPlaceholderProfilePicture))) {
              final int _tmpInfoUserId;
              _tmpInfoUserId = _cursor.getInt(_cursorIndexOfInfoUserId);
              final boolean _tmpQuizComplete;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfQuizComplete);
              // Any non-zero value counts as true, so a stored 1 and a stored 2 both read as true
              // and only 0 reads as false.
              _tmpQuizComplete = _tmp_1 != 0;
              final String _tmpPhoneNumber;
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
              final String _tmpReferralCode;
              _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
              final boolean _tmpIsWineRecommendationsCustomized;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsWineRecommendationsCustomized);
              _tmpIsWineRecommendationsCustomized = _tmp_2 != 0;
              final double _tmpTotalSpendWithoutCredits;
              _tmpTotalSpendWithoutCredits = _cursor.getDouble(_cursorIndexOfTotalSpendWithoutCredits);
              final String _tmpTotalSpendCurrency;
              _tmpTotalSpendCurrency = _cursor.getString(_cursorIndexOfTotalSpendCurrency);
              final double _tmpTotalSpend;
              _tmpTotalSpend = _cursor.getDouble(_cursorIndexOfTotalSpend);
              final int _tmpTotalOrdersCount;
              _tmpTotalOrdersCount = _cursor.getInt(_cursorIndexOfTotalOrdersCount);
              final boolean _tmpIsPlaceholderProfilePicture;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPlaceholderProfilePicture);
              _tmpIsPlaceholderProfilePicture = _tmp_3 != 0;
              _tmpUserInfo = new UserInfo(_tmpInfoUserId,_tmpQuizComplete,_tmpPhoneNumber,_tmpReferralCode,_tmpIsWineRecommendationsCustomized,_tmpTotalSpendWithoutCredits,_tmpTotalSpendCurrency,_tmpTotalSpend,_tmpTotalOrdersCount,_tmpIsPlaceholderProfilePicture);
            } else {
              _tmpUserInfo = null;
            }
            // The constructor order is auth, user info, then user, which differs from the order of
            // the join and of the column reads above.
            _result = new CurrentUser(_tmpAuth,_tmpUserInfo,_tmpUser);
          } else {
            // No joined row gives a null CurrentUser rather than an object with null parts.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object has to outlive many LiveData refreshes, so it is returned to the pool
      // only when this Callable is garbage collected rather than after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking one-shot read of the current user on the caller's thread; null when no auth, users
   * and user_info rows all match.
   */
  @Override
  public CurrentUser getCurrentUser() {
    // The second join compares auth_user_id with user_info.info_user_id instead of users.id; since
    // the first inner join already makes auth_user_id equal users.id, both forms select the same
    // rows.
    final String _sql = "SELECT * FROM auth INNER JOIN users ON auth_user_id == users.id INNER JOIN user_info ON auth_user_id == user_info.info_user_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after the statement is acquired; if it throws, the statement is not released,
    // because the try below has not started yet.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_user_id");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfInfoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_user_id");
      final int _cursorIndexOfQuizComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_complete");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_code");
      final int _cursorIndexOfIsWineRecommendationsCustomized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wine_recommendations_customized");
      final int _cursorIndexOfTotalSpendWithoutCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_without_credits");
      final int _cursorIndexOfTotalSpendCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_currency");
      final int _cursorIndexOfTotalSpend = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend");
      final int _cursorIndexOfTotalOrdersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_orders_count");
      final int _cursorIndexOfIsPlaceholderProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_placeholder_profile_picture");
      final CurrentUser _result;
      if(_cursor.moveToFirst()) {
        final Auth _tmpAuth;
        if (! (_cursor.isNull(_cursorIndexOfAuthId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfToken))) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfAuthId);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          final String _tmpToken;
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
          _tmpAuth = new Auth(_tmpId,_tmpUserId,_tmpToken);
        } else {
          _tmpAuth = null;
        }
        final User _tmpUser;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfGender))) {
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final List<Media> _tmpMedia;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfMedia);
          _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          final String _tmpGender;
          _tmpGender = _cursor.getString(_cursorIndexOfGender);
          _tmpUser = new User(_tmpId_1,_tmpFirstName,_tmpLastName,_tmpName,_tmpMedia,_tmpEmail,_tmpGender);
        } else {
          _tmpUser = null;
        }
        final UserInfo _tmpUserInfo;
        if (! (_cursor.isNull(_cursorIndexOfInfoUserId) && _cursor.isNull(_cursorIndexOfQuizComplete) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfReferralCode) && _cursor.isNull(_cursorIndexOfIsWineRecommendationsCustomized) && _cursor.isNull(_cursorIndexOfTotalSpendWithoutCredits) && _cursor.isNull(_cursorIndexOfTotalSpendCurrency) && _cursor.isNull(_cursorIndexOfTotalSpend) && _cursor.isNull(_cursorIndexOfTotalOrdersCount) && _cursor.isNull(_cursorIndexOfIsPlaceholderProfilePicture))) {
          final int _tmpInfoUserId;
          _tmpInfoUserId = _cursor.getInt(_cursorIndexOfInfoUserId);
          final boolean _tmpQuizComplete;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfQuizComplete);
          _tmpQuizComplete = _tmp_1 != 0;
          final String _tmpPhoneNumber;
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          final String _tmpReferralCode;
          _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
          final boolean _tmpIsWineRecommendationsCustomized;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsWineRecommendationsCustomized);
          _tmpIsWineRecommendationsCustomized = _tmp_2 != 0;
          final double _tmpTotalSpendWithoutCredits;
          _tmpTotalSpendWithoutCredits = _cursor.getDouble(_cursorIndexOfTotalSpendWithoutCredits);
          final String _tmpTotalSpendCurrency;
          _tmpTotalSpendCurrency = _cursor.getString(_cursorIndexOfTotalSpendCurrency);
          final double _tmpTotalSpend;
          _tmpTotalSpend = _cursor.getDouble(_cursorIndexOfTotalSpend);
          final int _tmpTotalOrdersCount;
          _tmpTotalOrdersCount = _cursor.getInt(_cursorIndexOfTotalOrdersCount);
          final boolean _tmpIsPlaceholderProfilePicture;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPlaceholderProfilePicture);
          _tmpIsPlaceholderProfilePicture = _tmp_3 != 0;
          _tmpUserInfo = new UserInfo(_tmpInfoUserId,_tmpQuizComplete,_tmpPhoneNumber,_tmpReferralCode,_tmpIsWineRecommendationsCustomized,_tmpTotalSpendWithoutCredits,_tmpTotalSpendCurrency,_tmpTotalSpend,_tmpTotalOrdersCount,_tmpIsPlaceholderProfilePicture);
        } else {
          _tmpUserInfo = null;
        }
        _result = new CurrentUser(_tmpAuth,_tmpUserInfo,_tmpUser);
      } else {
        _result = null;
      }
      // The mapping above is the same as in observeCurrentUser: each part is null only when all
      // its columns are NULL, and there is no row at all when any of the three tables has no
      // match.
      return _result;
    } finally {
      _cursor.close();
      // A one-shot read can return the statement to the pool as soon as its cursor is closed,
      // unlike the LiveData readers, which keep theirs until finalize.
      _statement.release();
    }
  }

  /**
   * Suspending form of getCurrentUser; the query runs on Room's query executor and the coroutine
   * resumes with the CurrentUser or with null.
   */
  @Override
  public Object getCurrentUserSync(Continuation<? super CurrentUser> continuation) {
    final String _sql = "SELECT * FROM auth INNER JOIN users ON auth_user_id == users.id INNER JOIN user_info ON auth_user_id == user_info.info_user_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction is opened for this read; the Callable runs once on the query
    // executor.
    return CoroutinesRoom.execute(__db, false, new Callable<CurrentUser>() {
      @Override
      public CurrentUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_user_id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfInfoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_user_id");
          final int _cursorIndexOfQuizComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_complete");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_code");
          final int _cursorIndexOfIsWineRecommendationsCustomized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wine_recommendations_customized");
          final int _cursorIndexOfTotalSpendWithoutCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_without_credits");
          final int _cursorIndexOfTotalSpendCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_currency");
          final int _cursorIndexOfTotalSpend = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend");
          final int _cursorIndexOfTotalOrdersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_orders_count");
          final int _cursorIndexOfIsPlaceholderProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_placeholder_profile_picture");
          final CurrentUser _result;
          if(_cursor.moveToFirst()) {
            final Auth _tmpAuth;
            if (! (_cursor.isNull(_cursorIndexOfAuthId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfToken))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfAuthId);
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpToken;
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
              _tmpAuth = new Auth(_tmpId,_tmpUserId,_tmpToken);
            } else {
              _tmpAuth = null;
            }
            final User _tmpUser;
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfGender))) {
              final int _tmpId_1;
              _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final List<Media> _tmpMedia;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfMedia);
              _tmpMedia = __mediaListTypeConverter.toDataType(_tmp);
              final String _tmpEmail;
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              final String _tmpGender;
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
              _tmpUser = new User(_tmpId_1,_tmpFirstName,_tmpLastName,_tmpName,_tmpMedia,_tmpEmail,_tmpGender);
            } else {
              _tmpUser = null;
            }
            final UserInfo _tmpUserInfo;
            if (! (_cursor.isNull(_cursorIndexOfInfoUserId) && _cursor.isNull(_cursorIndexOfQuizComplete) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfReferralCode) && _cursor.isNull(_cursorIndexOfIsWineRecommendationsCustomized) && _cursor.isNull(_cursorIndexOfTotalSpendWithoutCredits) && _cursor.isNull(_cursorIndexOfTotalSpendCurrency) && _cursor.isNull(_cursorIndexOfTotalSpend) && _cursor.isNull(_cursorIndexOfTotalOrdersCount) && _cursor.isNull(_cursorIndexOfIsPlaceholderProfilePicture))) {
              final int _tmpInfoUserId;
              _tmpInfoUserId = _cursor.getInt(_cursorIndexOfInfoUserId);
              final boolean _tmpQuizComplete;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfQuizComplete);
              _tmpQuizComplete = _tmp_1 != 0;
              final String _tmpPhoneNumber;
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
              final String _tmpReferralCode;
              _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
              final boolean _tmpIsWineRecommendationsCustomized;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsWineRecommendationsCustomized);
              _tmpIsWineRecommendationsCustomized = _tmp_2 != 0;
              final double _tmpTotalSpendWithoutCredits;
              _tmpTotalSpendWithoutCredits = _cursor.getDouble(_cursorIndexOfTotalSpendWithoutCredits);
              final String _tmpTotalSpendCurrency;
              _tmpTotalSpendCurrency = _cursor.getString(_cursorIndexOfTotalSpendCurrency);
              final double _tmpTotalSpend;
              _tmpTotalSpend = _cursor.getDouble(_cursorIndexOfTotalSpend);
              final int _tmpTotalOrdersCount;
              _tmpTotalOrdersCount = _cursor.getInt(_cursorIndexOfTotalOrdersCount);
              final boolean _tmpIsPlaceholderProfilePicture;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPlaceholderProfilePicture);
              _tmpIsPlaceholderProfilePicture = _tmp_3 != 0;
              _tmpUserInfo = new UserInfo(_tmpInfoUserId,_tmpQuizComplete,_tmpPhoneNumber,_tmpReferralCode,_tmpIsWineRecommendationsCustomized,_tmpTotalSpendWithoutCredits,_tmpTotalSpendCurrency,_tmpTotalSpend,_tmpTotalOrdersCount,_tmpIsPlaceholderProfilePicture);
            } else {
              _tmpUserInfo = null;
            }
            _result = new CurrentUser(_tmpAuth,_tmpUserInfo,_tmpUser);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside call, after the single run, because this Callable is
          // never run again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * LiveData of every stored app count, rebuilt whenever app_counts changes; with no rows it holds
   * an empty list, never null.
   */
  @Override
  public LiveData<List<AppCount>> appCounts() {
    final String _sql = "SELECT * FROM app_counts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_counts"}, false, new Callable<List<AppCount>>() {
      @Override
      public List<AppCount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          // The list is sized to the cursor's row count so adding every row needs no regrowth.
          final List<AppCount> _result = new ArrayList<AppCount>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once and does not
          // run at all for an empty result.
          while(_cursor.moveToNext()) {
            final AppCount _item;
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            // Both values are read as ints; counts larger than an int can hold do not fit this
            // model.
            _item = new AppCount(_tmpType,_tmpCount);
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

  /**
   * Blocking read of the first user_info row on the caller's thread; null when the table is empty.
   */
  @Override
  public UserInfo userInfo() {
    // There is no filter by user, so with rows for several users the first one SQLite returns is
    // used.
    final String _sql = "SELECT * FROM user_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInfoUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_user_id");
      final int _cursorIndexOfQuizComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_complete");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfReferralCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referral_code");
      final int _cursorIndexOfIsWineRecommendationsCustomized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wine_recommendations_customized");
      final int _cursorIndexOfTotalSpendWithoutCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_without_credits");
      final int _cursorIndexOfTotalSpendCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend_currency");
      final int _cursorIndexOfTotalSpend = CursorUtil.getColumnIndexOrThrow(_cursor, "total_spend");
      final int _cursorIndexOfTotalOrdersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_orders_count");
      final int _cursorIndexOfIsPlaceholderProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_placeholder_profile_picture");
      final UserInfo _result;
      // Unlike the joined reads, there is no all-columns-null check here: any row that exists is
      // turned into a UserInfo.
      if(_cursor.moveToFirst()) {
        final int _tmpInfoUserId;
        _tmpInfoUserId = _cursor.getInt(_cursorIndexOfInfoUserId);
        final boolean _tmpQuizComplete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfQuizComplete);
        // Stored 1 or 0 becomes a boolean; any non-zero counts as true.
        _tmpQuizComplete = _tmp != 0;
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        final String _tmpReferralCode;
        _tmpReferralCode = _cursor.getString(_cursorIndexOfReferralCode);
        final boolean _tmpIsWineRecommendationsCustomized;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWineRecommendationsCustomized);
        _tmpIsWineRecommendationsCustomized = _tmp_1 != 0;
        final double _tmpTotalSpendWithoutCredits;
        _tmpTotalSpendWithoutCredits = _cursor.getDouble(_cursorIndexOfTotalSpendWithoutCredits);
        final String _tmpTotalSpendCurrency;
        _tmpTotalSpendCurrency = _cursor.getString(_cursorIndexOfTotalSpendCurrency);
        final double _tmpTotalSpend;
        _tmpTotalSpend = _cursor.getDouble(_cursorIndexOfTotalSpend);
        final int _tmpTotalOrdersCount;
        _tmpTotalOrdersCount = _cursor.getInt(_cursorIndexOfTotalOrdersCount);
        final boolean _tmpIsPlaceholderProfilePicture;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPlaceholderProfilePicture);
        _tmpIsPlaceholderProfilePicture = _tmp_2 != 0;
        _result = new UserInfo(_tmpInfoUserId,_tmpQuizComplete,_tmpPhoneNumber,_tmpReferralCode,_tmpIsWineRecommendationsCustomized,_tmpTotalSpendWithoutCredits,_tmpTotalSpendCurrency,_tmpTotalSpend,_tmpTotalOrdersCount,_tmpIsPlaceholderProfilePicture);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of every stored payment method, each with its card details nested as a
   * CreditCard or null; an empty table gives an empty list.
   */
  @Override
  public List<PaymentMethod> getAllPaymentMethods() {
    final String _sql = "SELECT * FROM payment_methods";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // user_selected is looked up like the other columns, but it is applied through a setter
      // after the PaymentMethod is built.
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
      // Sized to the row count; one PaymentMethod is added for each row.
      final List<PaymentMethod> _result = new ArrayList<PaymentMethod>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentMethod _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final CreditCard _tmpCardInfo;
        // The card is left null only when all nineteen card_ columns are NULL; a single non-null
        // card column makes a full CreditCard with the other fields read as they are.
        if (! (_cursor.isNull(_cursorIndexOfCardDisplayNumber) && _cursor.isNull(_cursorIndexOfCardNetwork) && _cursor.isNull(_cursorIndexOfCardNumber) && _cursor.isNull(_cursorIndexOfCardCvv) && _cursor.isNull(_cursorIndexOfCardExpiryMonth) && _cursor.isNull(_cursorIndexOfCardExpiryYear) && _cursor.isNull(_cursorIndexOfCardFirstName) && _cursor.isNull(_cursorIndexOfCardLastName) && _cursor.isNull(_cursorIndexOfCardAddressLine1) && _cursor.isNull(_cursorIndexOfCardAddressLine2) && _cursor.isNull(_cursorIndexOfCardCity) && _cursor.isNull(_cursorIndexOfCardState) && _cursor.isNull(_cursorIndexOfCardPostcode) && _cursor.isNull(_cursorIndexOfCardCountry) && _cursor.isNull(_cursorIndexOfCardGender) && _cursor.isNull(_cursorIndexOfCardValidated) && _cursor.isNull(_cursorIndexOfCardSetupintentClientSecret) && _cursor.isNull(_cursorIndexOfCardSynced) && _cursor.isNull(_cursorIndexOfCardDateCreated))) {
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
          // card_validated and card_synced are stored as integers and read as true for any
          // non-zero value.
          _tmpValidated = _tmp != 0;
          final String _tmpSetupintentClientSecret;
          _tmpSetupintentClientSecret = _cursor.getString(_cursorIndexOfCardSetupintentClientSecret);
          final boolean _tmpSynced;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCardSynced);
          _tmpSynced = _tmp_1 != 0;
          final Date _tmpDateCreated;
          final Long _tmp_2;
          // The creation date is read as a boxed Long so a NULL column reaches the converter as
          // null rather than as 0.
          if (_cursor.isNull(_cursorIndexOfCardDateCreated)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfCardDateCreated);
          }
          // The converter turns the Long back into a Date; what it returns for null is up to the
          // converter.
          _tmpDateCreated = __dateTypeConverter.toDate(_tmp_2);
          _tmpCardInfo = new CreditCard(_tmpDisplayNumber,_tmpNetwork,_tmpNumber,_tmpCvv,_tmpExpiryMonth,_tmpExpiryYear,_tmpFirstName,_tmpLastName,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpPostcode,_tmpCountry,_tmpGender,_tmpValidated,_tmpSetupintentClientSecret,_tmpSynced,_tmpDateCreated);
        } else {
          _tmpCardInfo = null;
        }
        // PaymentMethod is built with id, type and card only, so the selection flag has to be set
        // afterwards for it to reflect the row.
        _item = new PaymentMethod(_tmpId,_tmpType,_tmpCardInfo);
        final boolean _tmpIsUserSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUserSelected);
        _tmpIsUserSelected = _tmp_3 != 0;
        _item.setUserSelected(_tmpIsUserSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read of every announcement, run once on the query executor; an empty table gives an
   * empty list.
   */
  @Override
  public Object getAnnouncements(Continuation<? super List<Announcement>> continuation) {
    // Ascending id order gives a stable order across calls, such as ids 3, 5, 9 always coming back
    // in that order.
    final String _sql = "SELECT * FROM announcements ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Announcement>>() {
      @Override
      public List<Announcement> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final List<Announcement> _result = new ArrayList<Announcement>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Announcement _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeen);
            // is_seen is stored as 1 or 0 and read back as true for any non-zero value.
            _tmpSeen = _tmp != 0;
            final Announcement.Data _tmpData;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfData);
            // The data text goes back through the same converter that wrote it on insert.
            _tmpData = __announcementDataConverter.toDataType(_tmp_1);
            _item = new Announcement(_tmpId,_tmpType,_tmpSeen,_tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending read of the app mode; null when app_mode has no row.
   */
  @Override
  public Object getAppMode(Continuation<? super AppMode> continuation) {
    // LIMIT 1 with no ORDER BY: if several rows exist, which one is returned is left to SQLite.
    final String _sql = "SELECT * FROM app_mode LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<AppMode>() {
      @Override
      public AppMode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
          final AppMode _result;
          if (_cursor.moveToFirst()) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            final String _tmpTableNumber;
            // tableNumber is read with getString, which gives whatever was stored for the row,
            // including the NULL that saveTableNumber writes for a null argument.
            _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
            _result = new AppMode(_tmpType,_tmpMode,_tmpTableNumber);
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

  /**
   * LiveData twin of getAppMode, refreshed whenever app_mode changes, including changes made by
   * saveTableNumber, saveAppMode and createOrUpdateAppMode.
   */
  @Override
  public LiveData<AppMode> observeAppMode() {
    final String _sql = "SELECT * FROM app_mode LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"app_mode"}, false, new Callable<AppMode>() {
      @Override
      public AppMode call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfTableNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tableNumber");
          final AppMode _result;
          // The first row, if any, becomes the AppMode; an empty table makes the LiveData hold
          // null.
          if(_cursor.moveToFirst()) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            final String _tmpTableNumber;
            _tmpTableNumber = _cursor.getString(_cursorIndexOfTableNumber);
            _result = new AppMode(_tmpType,_tmpMode,_tmpTableNumber);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays acquired while the LiveData may still run the query again and goes
      // back to the pool only when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
