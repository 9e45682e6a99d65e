/*
 * Lets Room store a single ProductVariant as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.ProductVariant

class ProductVariantTypeConverter : BaseConverter<ProductVariant>(ProductVariant::class.java)
