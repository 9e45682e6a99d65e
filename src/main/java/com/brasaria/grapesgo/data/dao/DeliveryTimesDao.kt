/*
 * Room access to the delivery_times table: read all rows, save with replacement, delete all, and
 * reuse the selection queries inherited from SelectionDao.
 */
package com.brasaria.grapesgo.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.brasaria.grapesgo.data.models.DeliveryTime

@Dao
interface DeliveryTimesDao : SelectionDao {
    @Query("SELECT * FROM delivery_times")
    fun all() : List<DeliveryTime>

    @Insert(onConflict = REPLACE)
    fun save(vararg time: DeliveryTime): List<Long>

    @Query("DELETE FROM delivery_times")
    fun deleteAll()
}
