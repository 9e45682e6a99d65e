/*
 * Wraps a PaymentResponse that arrives under the JSON key wepay.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.network.models.PaymentResponse

data class WechatPayJson(
    val wepay: PaymentResponse
)
