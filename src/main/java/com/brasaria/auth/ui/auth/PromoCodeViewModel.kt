/*
 * Validates a voucher code by suspending on the basket repository.
 */
package com.brasaria.auth.ui.auth

import androidx.lifecycle.ViewModel
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.repositories.BasketRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PromoCodeViewModel constructor(
    private val basketRepository: BasketRepository
) : ViewModel() {

    suspend fun validatePromoCode(code: String): VoucherCode {
        // Switches to the IO dispatcher, so a caller on the main thread is not blocked by the
        // repository call.
        return withContext(Dispatchers.IO) {
            basketRepository.validateVoucherCode(code)
        }
    }

}
