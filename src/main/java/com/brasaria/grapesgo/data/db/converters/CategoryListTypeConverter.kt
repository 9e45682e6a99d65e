/*
 * Stores a list of Category objects as one JSON array column.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Category

class CategoryListTypeConverter : ListConverter<Category>(Category::class.java)
