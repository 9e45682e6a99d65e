/*
 * Lets Room store an Order.Status value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Order

class StatusTypeConverter : BaseConverter<Order.Status>(Order.Status::class.java)
