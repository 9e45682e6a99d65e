/*
 * Pairs an id with a name and exposes both through the Filterable interface.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.interfaces.Filterable

data class Filter(
    val id: String,
    val name: String
) : Filterable {
    override fun id(): String = id


    override fun name(): String = name
}
