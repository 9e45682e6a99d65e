/*
 * Stores a list of Order.Item values as one JSON array column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Order

class OrderItemListTypeConverter : ListConverter<Order.Item>(Order.Item::class.java)
