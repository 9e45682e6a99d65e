/*
 * Keeps payment methods in a local DAO store and mirrors card changes to a remote API. Cards are
 * encrypted by the mapper before they are stored locally, and decrypted when the selected method
 * is read back. Deleting a card decrypts its stored number so the remote API can be told which
 * card to remove. Saving a card marks it as selected by its display number. allWithSync hands
 * observers the local list first and only then starts the sync.
 */
package com.brasaria.grapesgo.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.dao.PaymentMethodDao
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.data.models.PaymentMethod.DisplayPaymentMethod
import com.brasaria.grapesgo.data.repositories.requests.PaymentMethodsIndexRequest
import com.brasaria.grapesgo.mappers.CreditCardMapper
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.params.CreditCardsParams
import com.brasaria.grapesgo.network.responses.ValidateCreditCardParams
import com.brasaria.grapesgo.util.CreditCardSync
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class PaymentMethodRepository @Inject constructor(
    private val paymentMethodDao: PaymentMethodDao,
    private val publicApi: GrapesPublicApi,
    private val creditCardMapper: CreditCardMapper,
    private val encryption: Encryption,
    private val lannorixApi: LannorixApi,
    private val creditCardSync: CreditCardSync
) {

    /**
     * Builds a new request object on every call, from the public API, the DAO and the mapper.
     */
    fun all() = PaymentMethodsIndexRequest(publicApi, paymentMethodDao, creditCardMapper)

    /**
     * Because emitSource runs before start, rows already stored reach observers before the sync
     * begins; exceptions in the block go to globalExceptionHandler.
     */
    fun allWithSync() = liveData(globalExceptionHandler) {
        // Load the credit cards from the Room database
        emitSource(paymentMethodDao.all())

        // Start the sync from the server
        creditCardSync.start()
    }

    /**
     * The stored row is found by its display digits; with no match, nothing is deleted remotely or
     * locally.
     */
    suspend fun delete(paymentMethod: DisplayPaymentMethod) {
        val pm = paymentMethodDao.findPaymentMethodSync(paymentMethod.cc_display_digits)
            ?: return

        pm.creditCard?.number?.let { pm.creditCard?.number }?.let {
            // The remote API receives the decrypted, plain card number, never the stored encrypted
            // value.
            encryption.decrypt(it)
        }?.also {
            Timber.d("Decrypted card number")
            lannorixApi.deleteCreditCard(it)
        }

        // Runs after the remote call, so if that call throws, the local row stays; a row without a
        // card number is only deleted locally.
        paymentMethodDao.delete(pm)
    }

    suspend fun setSelectedPaymentMethod(paymentMethodId: Int) =
            withContext(Dispatchers.IO) {
                paymentMethodDao.setSelectedPaymentMethod(paymentMethodId)
            }

    /**
     * Mutates the given object: its card is swapped for the encrypted copy, so callers holding it
     * see encrypted fields afterwards.
     */
    suspend fun savePaymentMethod(paymentMethod: PaymentMethod) =
            withContext(Dispatchers.IO) {

                paymentMethod.creditCard = paymentMethod.creditCard?.let {
                    creditCardMapper.encryptCard(it)
                }

                // Only a method with a card and a display number is then selected; any other
                // method is saved without changing the selection.
                paymentMethodDao.save(paymentMethod)

                // We use the display number as pm id
                paymentMethod.creditCard?.displayNumber?.also { displayNumber ->

                    paymentMethodDao.setSelectedPaymentMethod(displayNumber)
                }
            }

    /**
     * The remote call comes first, so if it throws, nothing is saved locally; the remote API gets
     * the unencrypted card.
     */
    suspend fun saveCreditCard(creditCard: CreditCard) = withContext(Dispatchers.IO) {

        // Save the credit card to Grapes
        val response = lannorixApi.addCreditCards(
            CreditCardsParams(listOf(
                creditCardMapper.map2NoEncrypt(creditCard)))
        )

        // The card is stored locally only in encrypted form
        val encryptedCard = creditCardMapper.encryptCard(creditCard)

        // Update local storage
        PaymentMethod(type = "card", creditCard = encryptedCard)
            .also { paymentMethod ->
                paymentMethodDao.save(paymentMethod)
                paymentMethodDao.setSelectedPaymentMethod(creditCard.displayNumber)
            }

        // Returns the remote card whose number equals the input number, mapped back, or null if
        // none matches.
        return@withContext response.cards.find {
            it.number == creditCard.number
        }?.let {
            creditCardMapper.map1NoEncrypt(it)
        }
    }

    /**
     * Unlike the save methods, this runs on the caller's dispatcher; the mapped response
     * overwrites the stored card.
     */
    suspend fun validateCreditCard(setupIntentId: String, savedCard: CreditCard) {

        val dto = lannorixApi.validateCreditCard(
            ValidateCreditCardParams(
                setupIntentId = setupIntentId,
                card = savedCard
            )
        )

        creditCardMapper.map1(dto).also {
            Timber.d("Updating credit card........$it")
            paymentMethodDao.updateCreditCard(it)
        }
    }

    /**
     * Decrypts the card of each emitted row in place; a null emission passes through as null.
     */
    fun getSelectedPaymentMethod(): LiveData<PaymentMethod> =
            Transformations.map(paymentMethodDao.getPaymentMethod()) {
                it?.creditCard = it?.creditCard?.let { creditCard ->
                    creditCardMapper.decryptCard(creditCard)
                }
                it
            }

    fun ensureGooglePayPaymentMethod() {
    }

    suspend fun ensureWechatPayPaymenOption() {
        paymentMethodDao.addWeChatPay()
    }
}
