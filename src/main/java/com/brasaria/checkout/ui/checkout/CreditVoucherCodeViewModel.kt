/*
 * Holds a BasketRepository and adds nothing beyond what BaseViewModel provides.
 */
package com.brasaria.checkout.ui.checkout

import com.brasaria.grapesgo.data.repositories.BasketRepository
import com.brasaria.grapesgo.ui.viewmodels.BaseViewModel

class CreditVoucherCodeViewModel(
    private val basketRepository: BasketRepository
    ) : BaseViewModel() {
}
