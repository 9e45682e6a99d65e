package com.brasaria.grapesgo.interfaces

/**
 * Describes an object that can be used to apply filters
 */
interface Filterable {

    /**
     * Unique id of the filterable item
     */
    fun id(): String

    /**
     * Text that can be used to show the item in a UI
     */
    fun name(): String

}
