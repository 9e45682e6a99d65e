/*
 * Loads raffle data from the repository and turns the raffle's wines into an observable list of
 * shop items. Both suspend calls publish the returned wines, which makes shopItems switch to
 * observing those ids.
 */
package com.brasaria.home.ui.promo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.models.Wine
import com.brasaria.grapesgo.data.repositories.ShopItemRepository
import com.brasaria.grapesgo.network.responses.RaffleJson
import com.brasaria.grapesgo.network.responses.RaffleValidateJson

class CreditRaffleViewModel(private val shopItemRepository: ShopItemRepository) : ViewModel() {
    private val _raffleWines = MutableLiveData<List<Wine>>()
    /**
     * Each new wine list drops the previous repository source and observes the new ids.
     */
    val shopItems: LiveData<List<ProductAndLineItems>> = Transformations.switchMap(_raffleWines) { list ->
        shopItemRepository.observeList(list.map { it.id })
    }

    suspend fun getRaffle(): RaffleJson {
        val json = shopItemRepository.getRaffle()
        // Setting value is only allowed on the main thread, so callers must run this on it.
        _raffleWines.value = json.wines
        return json
    }

    suspend fun raffleValidate(): RaffleValidateJson {
        val json = shopItemRepository.raffleValidate()
        _raffleWines.value = json.wines
        return json
    }
}
