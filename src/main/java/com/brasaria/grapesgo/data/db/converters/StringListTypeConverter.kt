/*
 * Stores a list of strings as one JSON array text column.
 */
package com.brasaria.grapesgo.data.db.converters

class StringListTypeConverter : ListConverter<String>(String::class.java)
