/*
 * Room queries that record which delivery time, payment method and delivery address is selected,
 * using the is_selected column with the values declared below. saveNewDeliveryTimes writes the
 * ASAP and next-day times and then runs the expiry check, all in one transaction. BasketItemDao
 * and DeliveryTimesDao extend this interface to reuse these queries.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import com.brasaria.grapesgo.data.db.requests.DeliveryTimes
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.PaymentMethod
import org.joda.time.DateTime

/** Values of a selection column: chosen by the user, not chosen, or the only one there is. */
const val NotSelected = 0
const val UserSelected = 1
/**
 * UserSelected and OnlySelectionAvailable share the value 1, so the queries cannot tell them
 * apart.
 */
const val OnlySelectionAvailable = 1

@Dao
interface SelectionDao {

  @Transaction
  suspend fun saveNewDeliveryTimes(deliveryTimes: DeliveryTimes) {
    // Maintain the currently selected "ASAP" delivery time.
    deliveryTimes.asap?.let {
      // copy(1) here and copy(0) below give the two saved entries different values for their first
      // constructor property. REPLACE overwrites any row with the same primary key.
      saveDeliveryTime(it.copy(1))
    }

    saveDeliveryTime(deliveryTimes.nextDay.copy(0))

    clearUserSelectedDeliveryTimeIfExpired()
  }

  @Insert(onConflict = REPLACE)
  suspend fun saveDeliveryTime(deliveryTime: DeliveryTime): Long

  /**
   * Marks every delivery time of this address as selected and returns how many rows changed. Rows
   * of other addresses keep their flags.
   */
  @Query("UPDATE delivery_times SET is_selected = $UserSelected WHERE delivery_address_id = :deliveryAddressId")
  @Transaction
  suspend fun setSelectedDeliveryAddress(deliveryAddressId: String): Int

  @Query("SELECT * FROM delivery_times WHERE delivery_address_id = :deliveryAddressId AND is_selected = $OnlySelectionAvailable LIMIT 1")
  @Transaction
  fun getDeliveryTime(deliveryAddressId: String): LiveData<DeliveryTime?>

  /**
   * Resets only row rowId, and only while its flag is 1.
   */
  @Query("UPDATE delivery_times SET is_selected = $NotSelected WHERE is_selected = $UserSelected AND id = :rowId")
  fun clearUserSelectedDeliveryTime(rowId: Int = 2)

  @Transaction
  @Query("""
      UPDATE delivery_times
      SET
        is_selected = 1
      WHERE
        (SELECT latest_delivery_time < :currentTime FROM delivery_times WHERE id = :rowId) = 1
    """)
  /**
   * The subquery equals 1 only when row rowId exists and its latest_delivery_time is earlier than
   * currentTime in milliseconds. Otherwise the result is 0 or null and no row is updated.
   */
  fun clearUserSelectedDeliveryTimeIfExpired(
    rowId: Int = 2,
    currentTime: Long = DateTime.now().millis
  )

  /**
   * Sets the flag on one method without clearing the others. getPaymentMethod then returns the
   * first flagged row.
   */
  @Query("UPDATE payment_methods SET is_selected = $UserSelected WHERE id = :paymentMethodId")
  suspend fun setSelectedPaymentMethod(paymentMethodId: Int): Int

  @Query("UPDATE payment_methods SET is_selected = $UserSelected WHERE card_display_number = :cardDisplayNumber")
  @Transaction
  suspend fun setSelectedPaymentMethod(cardDisplayNumber: String): Int

  @Query("SELECT * FROM payment_methods WHERE is_selected = $UserSelected LIMIT 1")
  @Transaction
  fun getPaymentMethod(): LiveData<PaymentMethod?>

  @Query("SELECT * FROM addresses WHERE is_selected = 1 LIMIT 1")
  @Transaction
  suspend fun getDeliveryAddress(): Address?

  @Query("SELECT * FROM addresses WHERE is_selected = 1 LIMIT 1")
  @Transaction
  fun observeDeliveryAddress(): LiveData<Address?>
}
