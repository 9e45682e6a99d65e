/*
 * Room interface for the payment_methods table, with Room building the SQL calls from the
 * annotations, plus transactional helpers that read before they write. They add a Google Pay or
 * WeChat Pay row only when no row of that type is found, and they add a credit card only when no
 * row has its display number. The listing queries share one order, type descending and then card
 * creation date ascending, so getFirstPaymentMethod returns the head of allSync's list.
 * deleteOldCards with an empty list removes every row of the type, since SQLite treats NOT IN ()
 * as true.
 */
package com.brasaria.grapesgo.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.PaymentMethod.Companion.TYPE_CREDIT_CARD
import com.brasaria.grapesgo.data.models.PaymentMethod.Companion.TYPE_GOOGLE_PAY
import com.brasaria.grapesgo.data.models.PaymentMethod.Companion.TYPE_WECHAT_PAY

@Dao
interface PaymentMethodDao : SelectionDao {

  /**
   * IGNORE skips a row that clashes on a key and reports -1 for it in the returned list, so save
   * never overwrites an existing row.
   */
  @Insert(onConflict = IGNORE)
  suspend fun save(vararg paymentMethod: PaymentMethod): List<Long>

  @Delete
  suspend fun delete(paymentMethod: PaymentMethod): Int

  @Update
  suspend fun update(paymentMethod: PaymentMethod): Int

  /**
   * Adds the Google Pay row when enabled and removes it otherwise.
   */
  @Transaction
  suspend fun addGooglePay(enableGooglePay: Boolean) {
    // The lookup and the write share one transaction. When the wanted state already holds, enabled
    // with a row or disabled without one, nothing is written.
    val googlePay = findPaymentMethodByType(TYPE_GOOGLE_PAY)
    if (enableGooglePay && googlePay == null) {
      save(PaymentMethod(type = TYPE_GOOGLE_PAY, creditCard = null))
    } else if (!enableGooglePay && googlePay != null) {
      delete(googlePay)
    }
  }

  /**
   * Adds the WeChat Pay row unless it is there.
   */
  @Transaction
  suspend fun addWeChatPay() {
    if (findPaymentMethodByType(TYPE_WECHAT_PAY) == null) {
      save(PaymentMethod(type = TYPE_WECHAT_PAY, creditCard = null))
    }
  }

  /**
   * Replaces the stored card with the same display number, keeping its row and selection.
   */
  @Transaction
  suspend fun updateCreditCard(updatedCard: CreditCard) {
    val paymentMethod = findPaymentMethod(updatedCard.displayNumber) ?: return
    // userSelected is not among the constructor values that copy takes, so it is set again on the
    // copy; without this the update would reset the user's selection.
    update(paymentMethod.copy(creditCard = updatedCard).also {
      it.userSelected = paymentMethod.userSelected
    })
  }

  @Transaction
  suspend fun saveSyncedCards(vararg paymentMethods: PaymentMethod): List<Long> {
    // Marks the caller's own card objects before inserting; because save ignores clashes, the flag
    // only reaches rows that are new.
    paymentMethods.forEach { it.creditCard?.synced = true }
    return save(*paymentMethods)
  }

  /**
   * Saves each card whose display number is not stored yet; stored ones are marked as synced
   * when the card is.
   */
  @Transaction
  suspend fun createIfNotExists(vararg cards: CreditCard) {
    // Each card is looked up on its own inside the transaction, so if two cards in one call share
    // a display number, the second finds the row the first just inserted.
    cards.forEach { card ->
      val stored = findPaymentMethod(card.displayNumber)
      if (stored == null) {
        save(PaymentMethod(type = TYPE_CREDIT_CARD, creditCard = card))
      } else if (card.synced) {
        // A stored card is only ever moved to synced here; an unsynced incoming card leaves the
        // stored flag as it is.
        updateSynced(listOf(stored.id), true)
      }
    }
  }

  /**
   * Sets the flag on every row of the type, whatever its card.
   */
  @Query("UPDATE payment_methods SET card_synced = 1 WHERE type == :type")
  fun markCardsAsSynced(type: String)

  /**
   * The aliases rename the card columns to the names DisplayPaymentMethod reads; the order puts
   * higher type values first and, within a type, older cards first.
   */
  @Query("SELECT id, type, card_display_number as cc_display_digits, card_date_created as cc_date_created, card_network as cc_network FROM payment_methods ORDER BY type DESC, card_date_created ASC")
  fun all(): LiveData<List<PaymentMethod.DisplayPaymentMethod>>

  @Query("SELECT * FROM payment_methods ORDER BY type DESC, card_date_created ASC")
  suspend fun allSync(): List<PaymentMethod>

  /**
   * A null number binds NULL, which equals nothing in SQL, so the result is then null.
   */
  @Query("SELECT * FROM payment_methods WHERE card_display_number = :cardDisplayNumber")
  fun findPaymentMethod(cardDisplayNumber: String?): PaymentMethod?

  @Query("SELECT * FROM payment_methods WHERE card_display_number = :cardDisplayNumber")
  suspend fun findPaymentMethodSync(cardDisplayNumber: String?): PaymentMethod?

  @Query("SELECT * FROM payment_methods WHERE id = :paymentMethodId")
  fun findPaymentMethodById(paymentMethodId: Int): PaymentMethod?

  @Query("SELECT * FROM payment_methods WHERE card_display_number = :cardDisplayNumber")
  fun getAsLiveData(cardDisplayNumber: String): LiveData<PaymentMethod?>

  @Query("SELECT * FROM payment_methods WHERE id = :paymentMethodId")
  fun getAsLiveData(paymentMethodId: Int): LiveData<PaymentMethod?>

  @Query("SELECT * FROM payment_methods WHERE card_synced = :synced")
  suspend fun getSynced(synced: Boolean): List<PaymentMethod>

  /**
   * Returns one row of the type; addGooglePay and addWeChatPay use it only to test whether such a
   * row exists.
   */
  @Query("SELECT * FROM payment_methods WHERE type = :type")
  fun findPaymentMethodByType(type: String): PaymentMethod?

  @Query("SELECT * FROM payment_methods ORDER BY type DESC, card_date_created ASC LIMIT 1")
  fun getFirstPaymentMethod(): PaymentMethod?

  /**
   * Deletes the cards of type whose display number is not in cardDisplayNumbers.
   */
  @Query("DELETE FROM payment_methods WHERE type = :type AND card_display_number NOT IN (:cardDisplayNumbers)")
  suspend fun deleteOldCards(cardDisplayNumbers: List<String>, type: String = TYPE_CREDIT_CARD)

  /**
   * An empty ids list gives IN (), which matches no row.
   */
  @Query("UPDATE payment_methods SET card_synced = :synced WHERE id IN (:ids)")
  fun updateSynced(ids: List<Int>, synced: Boolean)
}
