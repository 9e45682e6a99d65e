/*
 * Fetches the user's credit cards from the public API, turns each into a synced card-type
 * PaymentMethod, and stores them through paymentMethodDao. Observers of data get the stored list
 * from the DAO source set up in init, not from the network response itself. start posts to data
 * only on failure, either from the network call or from mapping and saving.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.NetworkRequest4
import com.brasaria.grapesgo.data.dao.PaymentMethodDao
import com.brasaria.grapesgo.data.models.PaymentMethod
import com.brasaria.grapesgo.mappers.CreditCardMapper
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.responses.CreditCardsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentMethodsIndexRequest(
    private val publicApi: GrapesPublicApi,
    private val paymentMethodDao: PaymentMethodDao,
    private val creditCardMapper: CreditCardMapper
) : NetworkRequest4<List<PaymentMethod.DisplayPaymentMethod>>() {

    /**
     * Built lazily, so the API request object is only created when start first reads it.
     */
    override val networkRequest: NetworkRequest<CreditCardsResponse> by lazy {
        publicApi.getCreditCards()
    }

    init {
        // Each list emitted by paymentMethodDao.all() is posted as a success; in this class it is
        // the only path by which success reaches data.
        data.addSource(paymentMethodDao.all()) {
            data.postValue(Result.success(it))
        }
    }

    override fun start(coroutineScope: CoroutineScope): Job = coroutineScope.launch(networkCoroutineContext) {
        val result = networkRequest.executeAsync(coroutineScope).await()
        result.getOrNull()?.let {
            val cards = it.cards.map { creditCardMapper.map1(it) }
            try {
                val paymentMethods = cards.map {
                    it.synced = true
                    PaymentMethod(type = "card", creditCard = it)
                }.toTypedArray()

                // Keep the local id of cards that are already stored
                paymentMethods.forEach {
                    // The lookup key is the card's displayNumber, which may be null; a card with
                    // no stored match keeps its own id.
                    paymentMethodDao.findPaymentMethod(it.creditCard?.displayNumber)?.let { model ->
                        it.id = model.id
                    }
                }

                paymentMethodDao.save(*paymentMethods)
            } catch (e: Exception) {
                data.postValue(Result.failure(e))
            }
        }
        // A network failure carries no value, so the branch above is skipped and only this failure
        // is posted.
        result.exceptionOrNull()?.let {
            data.postValue(Result.failure(it))
        }
    }
}
