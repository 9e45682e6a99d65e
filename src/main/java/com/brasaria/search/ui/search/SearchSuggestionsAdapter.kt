/*
 * Builds the vertical search-suggestions list from two inputs: recent query strings and suggestion
 * sections. Assigning either property redraws the whole list. getItemViewType maps a position to
 * one of four row kinds by offsetting past an optional recent-searches block. onCreateViewHolder
 * inflates a layout per kind and wires taps on recent rows to navigate with that query.
 * onBindViewHolder fills in text and hands each section to a nested horizontal list.
 */
package com.brasaria.search.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.SearchSection
import com.brasaria.search.R

import kotlinx.android.extensions.LayoutContainer

class SearchSuggestionsAdapter : RecyclerView.Adapter<SearchSuggestionsAdapter.SuggestionViewHolder>() {

    /**
     * Replacing either list shifts every later position, so the setter refreshes all rows rather
     * than a range.
     */
    var sections: List<SearchSection> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var recentSearches: List<String> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * With two recent searches and three sections the rows are: 0 recent header, 1-2 recent
     * searches, 3 suggestions header, 4-6 suggestions. With no recent searches, row 0 is the
     * suggestions header and every later row is a suggestion.
     */
    override fun getItemViewType(position: Int): Int {
        if (getRecentSearchesCount() > 0) {
            if (position == 0) { return TYPE_RECENT_SEARCHES_HEADER }

            // getRecentSearchesCount is size + 1, so this is the row just after the last recent
            // search.
            if (position == getRecentSearchesCount()) {
                return TYPE_SUGGESTIONS_HEADER
            }

            if (position <= recentSearches.size) { return TYPE_RECENT_SEARCH }

            if (position == 0) {
                return TYPE_SUGGESTIONS_HEADER
            } else {
                return TYPE_SUGGESTION
            }

        } else {
            return when (position) {
                0 -> TYPE_SUGGESTIONS_HEADER
                else -> TYPE_SUGGESTION
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return when (viewType) {
            TYPE_RECENT_SEARCHES_HEADER -> SuggestionViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.recycler_suggestions_header, parent, false
                )
            )
            TYPE_RECENT_SEARCH -> {
                val vh = SuggestionViewHolder(
                    LayoutInflater.from(
                        parent.context
                    ).inflate(
                        R.layout.recent_search_suggestion, parent, false
                    )
                )
                // The listener is set once per holder and reads adapterPosition at tap time, so it
                // follows the row the holder is currently bound to; NO_POSITION means the holder
                // is no longer bound to a row.
                vh.itemView.setOnClickListener {
                    if (vh.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Row 1 holds recentSearches[0], hence the minus one; the query is passed to
                    // the destination under the key query.
                    Navigation.findNavController(it)
                        .navigate(
                            R.id.action_searchSuggestionsFragment_to_searchActivity,
                            bundleOf("query" to recentSearches[vh.adapterPosition - 1])
                        )
                }
                return vh
            }
            TYPE_SUGGESTIONS_HEADER -> SuggestionViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.recycler_suggestions_header, parent, false
                )
            )
            else -> SuggestionViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.recycler_search_suggestion, parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // One row per section, plus the recent block (header and entries, or nothing), plus the
        // suggestions header, which is present even when there are no sections.
        return sections.size + getRecentSearchesCount() + 1
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RECENT_SEARCHES_HEADER -> holder.containerView.findViewById<TextView>(R.id.search_suggestions_header_title)
                .apply {
                    text = "Recent Searches"
                }
            // Both headers share one layout but have separate view types, so a holder given the
            // Recent Searches title is never reused for this header, which is left as inflated.
            TYPE_SUGGESTIONS_HEADER -> Unit
            TYPE_RECENT_SEARCH ->
                holder.containerView.findViewById<TextView>(R.id.recent_search_query)
                    .apply {
                        text = recentSearches[position - 1]
                    }
            TYPE_SUGGESTION -> {
                // Skips the recent block and the suggestions header: with two recent searches,
                // position 4 gives 4 - 3 - 1 = 0.
                val section = sections[position - getRecentSearchesCount() - 1]
                holder.containerView.findViewById<TextView>(R.id.search_suggestions_header)
                    .apply {
                        text = section.title
                    }
                val cat =
                    holder.containerView.findViewById<SearchSuggestionsCategoryRecyclerView>(R.id.search_suggestions_category_recycler)
                // The nested list is handed the section on every bind, so a recycled row shows the
                // section of its new position.
                cat.setSection(section)
            }
        }
    }

    /**
     * LayoutContainer exposes containerView, which the bind code searches for each row's views.
     */
    class SuggestionViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer

    /**
     * View type ids returned by getItemViewType and switched on when creating and binding; any
     * unlisted value inflates a suggestion row.
     */
    companion object {
        const val TYPE_SUGGESTIONS_HEADER = 0
        const val TYPE_RECENT_SEARCHES_HEADER = 1
        const val TYPE_RECENT_SEARCH = 2
        const val TYPE_SUGGESTION = 3
    }

    interface Listener {
        fun onRecentSearchSelected(query: String)
    }

    /**
     * Rows taken by the recent block: zero when the list is empty, so no Recent Searches header
     * appears; otherwise the header plus one row per query.
     */
    private fun getRecentSearchesCount() = if (recentSearches.isEmpty()) 0 else recentSearches.size + 1
}
