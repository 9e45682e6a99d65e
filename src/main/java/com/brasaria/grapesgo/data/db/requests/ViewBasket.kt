/*
 * Mutable holder for a basket's item count and total price, both nullable.
 */
package com.brasaria.grapesgo.data.db.requests

class ViewBasket {
    var totalItemCount: Int? = null
    var totalPrice: Float? = null
}
