/*
 * Wraps one Product.Detail found under the JSON key product.
 */
package com.brasaria.grapesgo.network.models

import com.brasaria.grapesgo.data.models.Product

data class ProductDetailJson(
        val product: Product.Detail
)
