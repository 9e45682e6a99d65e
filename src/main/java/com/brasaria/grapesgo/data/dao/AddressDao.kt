package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.brasaria.grapesgo.data.models.Address

@Dao
interface AddressDao : SelectionDao {

  @Query("SELECT * FROM addresses WHERE id = :addressId")
  fun observe(addressId: String): LiveData<Address>

  @Query("SELECT * FROM addresses")
  fun observeAll(): LiveData<List<Address>>

  @Query("SELECT * FROM addresses")
  suspend fun getAll(): List<Address>

  @Query("SELECT COUNT(*) FROM addresses")
  suspend fun addressCount(): Int

  @Query("SELECT * FROM addresses WHERE synced = :synced")
  suspend fun getSynced(synced: Boolean): List<Address>

  @Query("SELECT id FROM addresses WHERE user_selected = 1 LIMIT 1")
  suspend fun getSelectedAddressId(): String?

  @Insert(onConflict = REPLACE)
  suspend fun save(vararg address: Address): List<Long>

  @Delete
  suspend fun delete(address: Address): Int

  /**
   * Deletes every address whose id is not in ids, the address book the server returned.
   */
  @Query("DELETE FROM addresses WHERE id NOT IN (:ids)")
  suspend fun deleteOldAddresses(ids: List<String>)

  /**
   * Inserts or replaces each address, marked as synced or not, and keeps the user's selection.
   */
  @Transaction
  suspend fun createOrUpdate(addresses: Array<out Address>, synced: Boolean = false) {
    val selectedId = getSelectedAddressId()
    addresses.forEach {
      it.synced = synced
      it.userSelected = it.id == selectedId
    }
    save(*addresses)
  }
}
