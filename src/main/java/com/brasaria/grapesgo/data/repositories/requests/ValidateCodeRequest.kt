/*
 * Checks a voucher code against the API on the IO dispatcher and returns the result. When
 * persistCode is true, the voucher is also saved through the basket DAO, but only for the two
 * types handled below.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.BasketItemDao
import com.brasaria.grapesgo.data.models.VoucherCode
import com.brasaria.grapesgo.network.LannorixApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateCodeRequest(
    private val code: String,
    private val basketItemDao: BasketItemDao,
    private val lannorixApi: LannorixApi,
    private val persistCode: Boolean,
) : ApiRequest5<VoucherCode>() {

    override suspend fun start(): VoucherCode = withContext(Dispatchers.IO) {
        lannorixApi.validateVoucherCodeSync(code)
            .also { result ->
                if (persistCode) {
                    // Any other type string matches no branch, so the voucher is returned without
                    // being saved.
                    when (result.type) {
                        "fixed_amount" -> basketItemDao.saveVoucherCode(result)
                        "percentage" -> basketItemDao.saveVoucherCode(result)
                    }
                }
            }
    }
}
