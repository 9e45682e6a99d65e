/*
 * Stores a list of ProductVariant objects as one JSON array column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.ProductVariant

class ProductVariantListTypeConverter : ListConverter<ProductVariant>(ProductVariant::class.java)
