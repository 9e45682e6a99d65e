/*
 * Holds the state shared by the card-editing screens and forwards card saves and validation to the
 * payment repository. The delivery address comes straight from the address repository. The card's
 * address country and card network are written by callers and exposed read-only. Both card
 * operations are suspend functions, so callers must run them in a coroutine.
 */
package com.brasaria.account.ui.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.CreditCard
import com.brasaria.grapesgo.data.repositories.AddressRepository
import com.brasaria.grapesgo.data.repositories.PaymentMethodRepository
import com.brasaria.grapesgo.ui.viewmodels.BaseViewModel

import java.util.Locale

class PaymentInformationViewModel(
    addressRepository: AddressRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val analytics: Analytics
) : BaseViewModel()
{
    val shippingAddress: LiveData<Address?> = addressRepository.observeDeliveryAddress()

    private val _cardAddressCountry = MutableLiveData<Locale>()
    val cardAddressCountry: LiveData<Locale>
        get() = _cardAddressCountry

    fun setCountry(locale: Locale) {
        _cardAddressCountry.value = locale
    }

    private val _cardNetwork = MutableLiveData<String>()
    val cardNetwork: LiveData<String>
        get() = _cardNetwork

    fun setCardNetwork(network: String?) {
        _cardNetwork.value = network
    }

    suspend fun saveCard(card: CreditCard): CreditCard? {
        // The event is logged before the save, so it is counted even when saving throws or returns
        // null.
        analytics.track("Saved New Card")
        return paymentMethodRepository.saveCreditCard(card)
    }

    /**
     * Takes a setup intent id together with a card that saveCard has already returned.
     */
    suspend fun validateCard(setupIntentId: String, savedCard: CreditCard) {
        paymentMethodRepository.validateCreditCard(setupIntentId, savedCard)
    }

}
