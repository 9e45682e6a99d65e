/*
 * Lets Room store a Producer value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Producer

class ProducerTypeConverter : BaseConverter<Producer>(Producer::class.java)
