/*
 * Holds filter settings tied to an id: a sort key, an optional price range and sets of included
 * and excluded categories, all of which can be reassigned after construction. The companion lists
 * the six sort key strings and three price filter keys.
 */
package com.brasaria.grapesgo.network.params

import com.brasaria.grapesgo.interfaces.Filterable

data class FilterParams(
    val id: String,
    var sortBy: String? = null,
    var priceMin: Int? = null,
    var priceMax: Int? = null,
    var includeCategories: Set<Filterable> = mutableSetOf(),
    var excludeCategories: Set<Filterable> = mutableSetOf()
) {
    /**
     * True only when all five optional fields are unset or empty; id is ignored, so an instance
     * built with just an id counts as empty.
     */
    fun isEmpty(): Boolean = sortBy == null
            && priceMin == null
            && priceMax == null
            && includeCategories.isEmpty()
            && excludeCategories.isEmpty()

    companion object {
        const val SORT_PRICE_LOW_TO_HIGH = "price_low_high"
        const val SORT_PRICE_HIGH_TO_LOW = "price_high_low"
        const val SORT_MOST_REVIEWED = "most_reviewed"
        const val SORT_RECOMMENDED = "recommended"
        const val SORT_WOULD_BUY_AGAIN = "would_buy_again"
        const val SORT_MOST_BOUGHT = "most_bought"
        // Lists the six sort constants in a fixed order, low-to-high first.
        val SORT_PARAMS = arrayOf(
            SORT_PRICE_LOW_TO_HIGH, SORT_PRICE_HIGH_TO_LOW,
            SORT_MOST_REVIEWED, SORT_RECOMMENDED, SORT_WOULD_BUY_AGAIN, SORT_MOST_BOUGHT
        )

        const val PRICE_FILTER_MIN = "price_min"
        const val PRICE_FILTER_MAX = "price_max"
        const val PRICE_FILTER_RANGE = "price_range"
    }
}
