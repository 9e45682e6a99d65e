/*
 * Pairs a list of products with the Meta object sent alongside it.
 */
package com.brasaria.grapesgo.network.responses

import com.brasaria.grapesgo.data.models.Product

data class ProductsJson(val products: List<Product>, val meta: Meta)
