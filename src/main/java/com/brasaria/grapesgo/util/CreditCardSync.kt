package com.brasaria.grapesgo.util

import com.brasaria.grapesgo.data.dao.PaymentMethodDao
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.mappers.CreditCardMapper
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.CreditCardsParams
import com.brasaria.grapesgo.network.responses.CreditCardsResponse
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * This class is responsible for syncing local unsynced credit cards with the server. But it also
 * downloads payment method objects from the server and saves them locally.
 */
@Singleton
class CreditCardSync
@Inject constructor(
    private val paymentMethodDao: PaymentMethodDao,
    private val creditCardMapper: CreditCardMapper,
    private val lannorixApi: LannorixApi
) {
    // The upload runs before any local write, so a failed request throws here and leaves the
    // database untouched.
    suspend fun start() {
        if (!UserRepository.isUserLoggedIn()) {
            Timber.d("User not signed in. Aborting sync.")
            return
        }

        // Send unsynced payment methods to the server and register new cards returned by
        // request.
        val creditCardsResponse = sendApiUnsyncedCards()
        // The reply is taken as the full card list: cards saved here are kept and every other
        // local card is deleted by display number.
        val newPaymentMethods = creditCardsResponse.cards.map {
            creditCardMapper.map1(it)
        }

        // Mark the new payment methods as synced
        newPaymentMethods.forEach { it.synced = true }
        // Save new payment methods to the local database
        paymentMethodDao.createIfNotExists(*newPaymentMethods.toTypedArray())

        // Finally delete all old payment methods that were not returned by the request
        paymentMethodDao.deleteOldCards(newPaymentMethods.map { it.displayNumber })
    }

    /**
     * Send unsynced card to the server.
     *
     * @return The cards returned by the server.
     */
    private suspend fun sendApiUnsyncedCards(): CreditCardsResponse {
        // Fetch unsynced payment methods
        val unsyncedPaymentMethods = paymentMethodDao.getSynced(false)
            .mapNotNull { it.creditCard }

        // Payment methods without a credit card are never sent.
        val creditCards = unsyncedPaymentMethods.map { creditCardMapper.map2(it) }
        val creditCardsParams = CreditCardsParams(creditCards)

        // The request is sent even with an empty list, so its reply still refreshes the local
        // cards.
        return lannorixApi.addCreditCards(creditCardsParams)
    }
}
