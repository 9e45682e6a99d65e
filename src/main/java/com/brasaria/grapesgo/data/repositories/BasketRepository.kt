/*
 * Wraps BasketItemDao for checkout data: line items, the delivery address and the voucher code are
 * observed as LiveData. Voucher checks go through ValidateCodeRequest against LannorixApi.
 * Clearing and deleting launch in GlobalScope and return the Job, so callers need not be in a
 * coroutine but can join to wait.
 */
package com.brasaria.grapesgo.data.repositories

import androidx.lifecycle.LiveData
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.dao.BasketItemDao
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.LineItem
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.data.repositories.requests.ValidateCodeRequest
import com.brasaria.grapesgo.network.LannorixApi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Singleton
class BasketRepository @Inject constructor(private val basketItemDao: BasketItemDao, private val lannorixApi: LannorixApi) {

    fun getCheckoutItems(): LiveData<List<LineItem>> {
        return basketItemDao.getCheckoutItemsLiveData2()
    }

    suspend fun clearCheckoutOfZeroQtyItems() {
        basketItemDao.clearBasketOfZeroQtyItems()
    }

    /**
     * Failures here go to globalExceptionHandler instead of reaching the caller, which only sees
     * the Job.
     */
    fun clearCheckout(): Job = GlobalScope.launch(globalExceptionHandler) {
        basketItemDao.clearCheckout()
    }

    fun getDeliveryAddress(): LiveData<Address?> = basketItemDao.observeDeliveryAddress()

    /**
     * persistValidCode defaults to false and is forwarded to ValidateCodeRequest, which decides
     * whether a valid code is saved through basketItemDao.
     */
    suspend fun validateVoucherCode(code: String, persistValidCode: Boolean = false): VoucherCode {
        return ValidateCodeRequest(code, basketItemDao, lannorixApi, persistValidCode).start()
    }

    fun getVoucherCode(): LiveData<VoucherCode?> = basketItemDao.getVoucherCode()

    fun deleteVoucherCode(): Job = GlobalScope.launch(globalExceptionHandler) {
        basketItemDao.deleteVoucherCode()
    }
}
