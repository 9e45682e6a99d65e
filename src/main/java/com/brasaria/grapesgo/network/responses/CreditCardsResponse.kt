/*
 * Wraps the list of credit cards carried in a response.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.dto.network.CreditCardDTO

data class CreditCardsResponse(
        val cards: List<CreditCardDTO>
)
