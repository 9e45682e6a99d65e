/*
 * Reads and writes the current user's rows and a few app-wide settings in the Room database. A
 * user counts as current when its row has active = 1. The user queries filter on that flag, and
 * logOutCurrentUser clears it. saveCurrentUser stores the user, auth and user info rows that make
 * up a CurrentUser. Announcements, app mode and app counts are saved with REPLACE, so a row with
 * an existing key is overwritten.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Announcement
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.Auth
import com.brasaria.grapesgo.data.models.Bookmark
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.UserInfo

@Dao
interface UserDao {

    /**
     * Not suspending, so call it off the main thread. Room rejects main-thread queries unless the
     * builder allows them. Returns null when no user row is active.
     */
    @Query("SELECT * FROM user WHERE active = 1")
    fun getCurrentUser(): CurrentUser?

    @Query("SELECT * FROM user WHERE active = 1 LIMIT 1")
    fun observeCurrentUser(): LiveData<CurrentUser>

    /**
     * Returns the same row as observeCurrentUser but reads it once from a coroutine, and Room runs
     * suspend queries off the main thread.
     */
    @Query("SELECT * FROM user WHERE active = 1 LIMIT 1")
    suspend fun getCurrentUserSync(): CurrentUser?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveUserInfo(info: UserInfo): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(user: User): Long

    /**
     * Filters on user_info's own active column, which logOutCurrentUser leaves unchanged.
     */
    @Query("SELECT * FROM user_info WHERE active = 1")
    fun userInfo(): UserInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAuth(auth: Auth): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveBookmark(vararg bookmark: Bookmark): List<Long>

    /**
     * Writes the three parts one after another with REPLACE, so saving the same user again
     * overwrites its rows instead of failing on the key.
     */
    fun saveCurrentUser(currentUser: CurrentUser){
        save(currentUser.user)
        saveAuth(currentUser.auth)
        saveUserInfo(currentUser.userInfo)
    }

    @Delete
    fun delete(user: User): Int

    /**
     * Clears the flag on every active user row, so afterwards getCurrentUser returns null and
     * observers of observeCurrentUser receive null.
     */
    @Query(
        """
        UPDATE user
        SET active = 0, active = 0
        WHERE active = 1
    """
    )
    fun logOutCurrentUser()

    @Query("DELETE from announcements")
    suspend fun deleteAnnouncements()

    @Query("SELECT * FROM announcements")
    suspend fun getAnnouncements(): List<Announcement>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAnnouncements(announcements: List<Announcement>)

    @Query("SELECT * FROM app_mode LIMIT 1")
    suspend fun getAppMode(): AppMode?

    @Query("SELECT * FROM app_mode LIMIT 1")
    fun observeAppMode(): LiveData<AppMode?>

    @Query("SELECT * FROM payment_methods")
    fun getAllPaymentMethods(): List<PaymentMethod>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAppMode(appMode: AppMode)

    /**
     * REPLACE overwrites the count stored under the same type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAppCount(appCount: AppCount)

    @Query("SELECT * from app_count")
    fun appCounts(): LiveData<List<AppCount>>

    /**
     * Changes only user_info rows with active = 1, and when there is none the call does nothing.
     */
    @Query("UPDATE user_info SET table_number =:number WHERE active = 1")
    suspend fun saveTableNumber(number: String)

    /**
     * Keeps the read and the write in one transaction, so two calls cannot both find no row and
     * each insert one. For example, with no row and appMode 2 it inserts AppMode(mode = 2). With
     * an existing row it sets mode to 2 on that object and REPLACE overwrites the row under the
     * same key.
     */
    @Transaction
    suspend fun createOrUpdateAppMode(appMode: Int) {
        val mode = getAppMode()
        if (mode != null) {
            mode.mode = appMode
            saveAppMode(mode)
        } else {
            val newMode = AppMode(mode = appMode)
            saveAppMode(newMode)
        }
    }
}
