/*
 * Lets Room store a Wine.Name value as JSON text.
 */
package com.brasaria.grapesgo.data.db.converters

import com.brasaria.grapesgo.data.models.Wine

class NameTypeConverter : BaseConverter<Wine.Name>(Wine.Name::class.java)
