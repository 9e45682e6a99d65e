/*
 * Shows the active filters of a FilterParams as a wrapping row of buttons, with a clear-all button
 * in front whenever at least one filter exists. Assigning filterParams rebuilds the filters list
 * in a fixed order (sort option, then price, then categories) and refreshes the whole list. The
 * clear-all button takes position 0, so every later position is shifted by one when it is mapped
 * into filters. Taps never change the data here: they are reported through Listener, and the list
 * changes only when new params are assigned.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.interfaces.Filterable
import com.brasaria.grapesgo.network.params.Filter
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.network.params.maxToPrice
import com.brasaria.grapesgo.network.params.minToPrice
import com.brasaria.home.R

import kotlinx.android.extensions.LayoutContainer

class FiltersAdapter(
    private val context: Context,
    internal val listener: Listener
) : RecyclerView.Adapter<FiltersAdapter.FilterViewHolder>() {

    /**
     * Receives taps: a filter button reports the Filterable it shows, and the clear-all button
     * reports a single clear event.
     */
    interface Listener {
        fun onRemoveFilter(filter: Filterable)
        fun onClearAllFilters()
    }

    inner class FilterViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer

    /**
     * Assigning null keeps the previous filters, yet the list is still refreshed.
     */
    var filterParams: FilterParams? = null
        set(value) {
            field = value

            if (value != null) {
                val filters: MutableList<Filterable> = mutableListOf()

                // Only the four known sort keys produce a chip, each named from its own string
                // resource and using the key as its id; any other key, or no key, adds nothing.
                value.sortBy?.let {
                    when(it) {
                        "price_low_high" -> {
                            val name =
                                context.getString(R.string.filters_sort_by_price_low_to_high)
                            filters.add(Filter(it, name))
                        }

                        "price_high_low" -> {
                            val name =
                                context.getString(R.string.filters_sort_by_price_high_to_low)
                            filters.add(Filter(it, name))
                        }

                        "most_bought" -> {
                            val name = context.getString(R.string.filters_sort_by_most_bought)
                            filters.add(Filter(it, name))
                        }

                        "recommended" -> {
                            val name = context.getString(R.string.filters_sort_by_recommened)
                            filters.add(Filter(it, name))
                        }
                        else -> {}
                    }
                }

                // At most one price chip is added: min only gives "price_min", max only gives
                // "price_max", both give one "price_range" chip, and neither gives none. Amounts
                // are formatted with zero decimals.
                if (value.priceMin != null && value.priceMax == null) {
                    val name = context.getString(
                        R.string.filters_price_from,
                        value.minToPrice()?.format(0)
                    )

                    filters.add(Filter("price_min", name))
                } else if (value.priceMin == null && value.priceMax != null) {
                    val name = context.getString(
                        R.string.filters_price_up_to,
                        value.maxToPrice()?.format(0)
                    )

                    filters.add(Filter("price_max", name))
                } else if (value.priceMin != null && value.priceMax != null) {
                    val minString = value.minToPrice()?.format(0)
                    val maxString = value.maxToPrice()?.format(0)
                    val name =
                        context.getString(R.string.filters_price_range, minString, maxString)
                    filters.add(Filter("price_range", name))
                }

                // Category filters come last, after the sort and price chips.
                filters.addAll(value.includeCategories)

                this.filters = filters

            }

            // This runs even when value is null, so every assignment is followed by a full rebind.
            notifyDataSetChanged()
        }

    /**
     * Only the filterParams setter builds this list. It is indexed from 0, while adapter positions
     * start at 1 whenever the clear-all button is shown.
     */
    internal var filters: List<Filterable> = listOf()

    companion object {
        private const val TYPE_CLEAR_ALL_BTN = 0
        private const val TYPE_FILTER = 1
        private const val TYPE_SORT_OPTION = 2
    }


    /**
     * The button type is used only at position 0 and only when filters is non-empty; every other
     * row is a filter button.
     */
    override fun getItemViewType(position: Int): Int {
        val clearAllBtnCondition = showClearAllFiltersBtn() && position == 0
        return if (clearAllBtnCondition) TYPE_CLEAR_ALL_BTN else TYPE_FILTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {

        val filterSectionViewHolder: FilterViewHolder =
            if (viewType == TYPE_CLEAR_ALL_BTN) {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_clear_all_filters, parent, false)

                FilterViewHolder(view).apply {
                    containerView.findViewById<Button>(R.id.clear_filters_btn)
                        .setOnClickListener {
                            listener.onClearAllFilters()
                        }
                }
            } else {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)

                FilterViewHolder(view).apply {
                    containerView.findViewById<Button>(R.id.item_filter_btn).setOnClickListener {
                        // The position is read at click time rather than at creation, so a
                        // recycled holder maps to the row it currently shows. A holder that is no
                        // longer in the adapter is ignored.
                        if (this.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        // Example: with three filters the clear-all button sits at 0, so a tap at
                        // position 2 removes filters[1].
                        val i = if (showClearAllFiltersBtn()) this.adapterPosition - 1 else this.adapterPosition
                        listener.onRemoveFilter(filters[i])
                    }
                }
            }

        return filterSectionViewHolder
    }

    /**
     * Example: two filters give three rows. No filters give zero rows, so the clear-all button
     * disappears as well.
     */
    override fun getItemCount(): Int {
        return if (showClearAllFiltersBtn()) filters.size + 1 else filters.size
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_FILTER) {
            // This uses the same shift as the click handler. The clear-all row needs no binding
            // because its listener is set when it is created.
            val i = if (showClearAllFiltersBtn()) position - 1 else position
            holder.containerView.findViewById<Button>(R.id.item_filter_btn).text =
                filters[i].name()
        }
    }

    /**
     * This drives both the row count and the position shift, so the two always agree.
     */
    internal fun showClearAllFiltersBtn(): Boolean {
        return filters.isNotEmpty()
    }
}
