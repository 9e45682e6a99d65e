/*
 * Wraps a list of credit card DTOs as one request parameter object.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.data.dto.network.CreditCardDTO

data class CreditCardsParams(val cards: List<CreditCardDTO>)
