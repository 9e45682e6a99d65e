/*
 * Lets Room store an Address as JSON text in one column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Address

class AddressTypeConverter : BaseConverter<Address>(Address::class.java)
