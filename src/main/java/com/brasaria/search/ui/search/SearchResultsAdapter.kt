/*
 * Feeds a sticky-header list with search results grouped into wine, producer and category
 * sections, plus a fallback list of fixed query suggestions. Assigning searchResult triggers a
 * full refresh. SectioningAdapter then asks for counts, headers and item types, creates holders
 * whose click handling is fixed by item type, and binds rows by reading the current searchResult
 * again. Click handlers look up the tapped entry from positionInSection when the click happens,
 * notify the SearchResultClickListener, and navigate with a Bundle of ids or query text. The
 * suggestions section appears only when every result list is present and empty, and it uses its
 * first item as a header row.
 */
package com.brasaria.search.ui.search

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.brasaria.grapesgo.data.models.Search
import com.brasaria.grapesgo.data.models.SearchMatch
import com.brasaria.grapesgo.data.models.imageMedia
import com.brasaria.grapesgo.ext.applyTypefaceSpan
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.loadCloudinaryImage
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.search.R
import kotlinx.android.extensions.LayoutContainer
import org.zakariya.stickyheaders.SectioningAdapter
import timber.log.Timber

class SearchResultsAdapter(context: Context, private val listener: SearchResultClickListener) : SectioningAdapter() {

    /**
     * Section indices fix the display order of the sections, and getNumberOfSections assumes
     * exactly four of them, 0 through 3.
     */
    companion object {
        const val SECTION_INDEX_WINE = 0
        const val SECTION_INDEX_PRODUCER = 1
        const val SECTION_INDEX_CATEGORY = 2
        const val SECTION_INDEX_SUGGESTIONS = 3

        /**
         * SectioningAdapter passes these item types back into onCreateItemViewHolder and
         * onBindItemViewHolder, so each must stay distinct. The suggestions section uses two of
         * them: one for its header row and one for its entries.
         */
        const val ITEM_TYPE_SEARCH_RESULT_WINE = 0
        const val ITEM_TYPE_SEARCH_RESULT_PRODUCER = 1
        const val ITEM_TYPE_SEARCH_RESULT_CATEGORY = 2
        const val ITEM_TYPE_SUGGESTIONS_HEADER = 3
        const val ITEM_TYPE_SUGGESTION = 4

        /**
         * Only one header type exists, so onCreateHeaderViewHolder ignores headerUserType.
         */
        const val HEADER_TYPE_DEFAULT = 0
    }

    /**
     * Called before navigation, and only for result rows; suggestion taps do not call it.
     */
    interface SearchResultClickListener {
        fun onSearchResultClicked()
    }

    /**
     * Every count, every header and the visibility of the suggestions are derived from this value,
     * so any assignment refreshes all sections rather than a targeted range. Null shows no results
     * and also no suggestions.
     */
    var searchResult: Search? = null
        set(value) {
            field = value
            notifyAllSectionsDataSetChanged()
        }

    /**
     * Read once at construction, so the suggestion count and texts stay fixed for the adapter's
     * lifetime.
     */
    private val suggestions = context.resources.getStringArray(R.array.search_suggestions)

    /**
     * Used only for the three result sections; the suggestions section never gets a real header.
     */
    class SectionHeaderViewHolder(override val containerView: View) :
        HeaderViewHolder(containerView),
        LayoutContainer

    /**
     * Shared by result rows, suggestion rows and the suggestions header row, which differ only in
     * layout and listener.
     */
    class SearchResultViewHolder(override val containerView: View) :
        ItemViewHolder(containerView),
        LayoutContainer

    /**
     * SectioningAdapter requires a ghost header holder, and an empty full-width View is enough for
     * that slot.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): GhostHeaderViewHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return GhostHeaderViewHolder(view)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerUserType: Int): HeaderViewHolder {
        Timber.d("Creating header view")
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_search_results_section_header, parent, false)

        return SectionHeaderViewHolder(view)
    }

    /**
     * The layout and click handling are chosen once per holder from the item type, while the data
     * behind a click is looked up again each time a click arrives.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, itemUserType: Int): ItemViewHolder {
        Timber.d("creating item view holder: ITEM VIEW TYPE: $itemUserType")

        val view = if (itemUserType == ITEM_TYPE_SUGGESTIONS_HEADER)
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_search_results_suggestions_section_header, parent, false)
        else
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_search_result, parent, false)

        val viewHolder = SearchResultViewHolder(view)

        // Listeners read positionInSection when clicked, not when created, so a recycled holder
        // resolves the entry it currently shows.
        when (itemUserType) {
            ITEM_TYPE_SEARCH_RESULT_WINE -> {
                viewHolder.containerView.setOnClickListener { clickedView ->
                    listener.onSearchResultClicked()
                    searchResult?.products?.let {
                        val product = it[viewHolder.positionInSection]
                        // The product id is stored under a key taken from a string resource in the
                        // shared app module.
                        product?.let { item ->
                            val arguments = bundleOf(
                                viewHolder.containerView.context.getString(com.brasaria.grapesgo.R.string.key_product_id) to
                                    item.product.id
                            )
                            Navigation.findNavController(clickedView).navigate(R.id.action_searchActivity_to_productDetailActivity, arguments)
                        }
                    }
                }
            }
            ITEM_TYPE_SEARCH_RESULT_PRODUCER -> {
                viewHolder.containerView.setOnClickListener { clickedView ->
                    listener.onSearchResultClicked()
                    searchResult?.producers?.let {
                        val producer = it[viewHolder.positionInSection]
                        // The producer id goes into the Bundle as a String under a literal key,
                        // unlike the wine id.
                        producer?.let { item ->
                            val arguments = bundleOf("producer_id" to item.producer.id.toString())
                            Navigation.findNavController(clickedView).navigate(R.id.action_searchActivity_to_ProducerActivity, arguments)
                        }
                    }
                }
            }
            ITEM_TYPE_SEARCH_RESULT_CATEGORY -> {
                viewHolder.containerView.setOnClickListener { clickedView ->
                    listener.onSearchResultClicked()
                    searchResult?.categories?.let {
                        val category = it[viewHolder.positionInSection]
                        category?.let { item ->
                            val arguments = bundleOf(
                                "category_slug" to item.category.slug,
                                "category_type" to item.category.type
                            )
                            Navigation.findNavController(clickedView).navigate(R.id.action_searchActivity_to_categoryActivity, arguments)
                        }
                    }
                }
            }
            ITEM_TYPE_SUGGESTION -> {
                viewHolder.containerView.setOnClickListener { clickedView ->
                    // The first item of the suggestions section is its header
                    val arguments = bundleOf("query" to suggestions[viewHolder.positionInSection - 1])
                    // The chosen suggestion text is passed under "query" through this navigation
                    // action.
                    Navigation.findNavController(clickedView).navigate(R.id.action_searchSuggestionsFragment_to_searchActivity, arguments)
                }
            }
            // The suggestions header row gets no click listener.
            ITEM_TYPE_SUGGESTIONS_HEADER -> {
            }
        }

        return viewHolder
    }

    /**
     * Only sections 0 to 2 ever get headers, because doesSectionHaveHeader excludes the
     * suggestions section, so no branch is needed for it.
     */
    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, sectionIndex: Int, headerUserType: Int) {
        when (sectionIndex) {
            SECTION_INDEX_WINE -> {
                val sectionHeader = viewHolder as SectionHeaderViewHolder
                val textView = sectionHeader.containerView.findViewById<TextView>(R.id.search_result_section_header_title)
                textView.text = textView.context.getString(R.string.search_results_section_header_wines)
            }

            SECTION_INDEX_PRODUCER -> {
                val sectionHeader = viewHolder as SectionHeaderViewHolder
                val textView = sectionHeader.containerView.findViewById<TextView>(R.id.search_result_section_header_title)
                textView.text = textView.context.getString(R.string.search_results_section_header_winemakers)
            }

            SECTION_INDEX_CATEGORY -> {
                val sectionHeader = viewHolder as SectionHeaderViewHolder
                val textView = sectionHeader.containerView.findViewById<TextView>(R.id.search_result_section_header_title)
                textView.text = textView.context.getString(R.string.search_results_section_header_categories)
            }
        }
    }

    override fun onBindItemViewHolder(
        viewHolder: ItemViewHolder,
        sectionIndex: Int,
        itemIndex: Int,
        itemUserType: Int
    ) {
        Timber.d("Bind. section index: $sectionIndex. Item Index: $itemIndex. type: $itemUserType")
        val holder = viewHolder as SearchResultViewHolder

        // The suggestions header has its own layout, so the icon lookup is skipped for it. Result
        // rows and suggestion rows share one layout, so togglePresence gets true for results and
        // false for suggestions, which resets the icon on a recycled view.
        if (itemUserType != ITEM_TYPE_SUGGESTIONS_HEADER) {
            val view = holder.containerView.findViewById<ImageView>(R.id.search_result_icon)
            view.togglePresence(itemUserType != ITEM_TYPE_SUGGESTION)
        }

        when (itemUserType) {
            ITEM_TYPE_SEARCH_RESULT_WINE ->
                searchResult?.products?.get(itemIndex)?.let {
                    // The type icon is set first, so it remains when the product has no image
                    // media and it replaces any image left over from a recycled row.
                    holder.containerView.findViewById<ImageView>(R.id.search_result_icon).setImageResource(R.drawable.ic_search_suggestion_type_wine)
                    it.product.media.imageMedia()?.let { media ->
                        val view = holder.containerView.findViewById<ImageView>(R.id.search_result_icon)
                        view.loadCloudinaryImage(media, view.dpToPx(8))
                    }
                    val textView = holder.containerView.findViewById<TextView>(R.id.search_result_text)
                    textView.text = highlightMatches(textView.context, it.product.name, it.matches)
                }

            ITEM_TYPE_SEARCH_RESULT_PRODUCER ->
                searchResult?.producers?.get(itemIndex)?.let {
                    holder.containerView.findViewById<ImageView>(R.id.search_result_icon).setImageResource(R.drawable.ic_search_suggestion_type_winemaker)
                    // Only the first media entry of type "image" is used; when there is none, the
                    // winemaker icon stays.
                    val media = it.producer.media.firstOrNull { media -> media.type == "image" }

                    media?.let { mediaObject ->
                        val view = holder.containerView.findViewById<ImageView>(R.id.search_result_icon)
                        view.loadCloudinaryImage(mediaObject.publicId, view.dpToPx(8))
                    }

                    val textView = holder.containerView.findViewById<TextView>(R.id.search_result_text)
                    textView.text = highlightMatches(textView.context, it.producer.name, it.matches)
                }

            ITEM_TYPE_SEARCH_RESULT_CATEGORY ->
                searchResult?.categories?.get(itemIndex)?.let {
                    // Clearing the icon first keeps a recycled row from showing an earlier item's
                    // picture when this category has no image.
                    holder.containerView.findViewById<ImageView>(R.id.search_result_icon).setImageDrawable(null)
                    val media = it.category.media.firstOrNull { media -> media.type == "image" }

                    media?.let { category ->
                        val view = holder.containerView.findViewById<ImageView>(R.id.search_result_icon)
                        view.loadCloudinaryImage(category.publicId, view.dpToPx(8))
                    }

                    val textView = holder.containerView.findViewById<TextView>(R.id.search_result_text)
                    textView.text = highlightMatches(textView.context, it.category.name, it.matches)
                }

            ITEM_TYPE_SUGGESTIONS_HEADER -> {
            }

            ITEM_TYPE_SUGGESTION -> {
                val textView = holder.containerView.findViewById<TextView>(R.id.search_result_text)
                // Item 0 is the header row, so the index shifts down by one: itemIndex 3 shows
                // suggestions[2].
                textView.text = suggestions[itemIndex - 1]
            }
        }
    }

    /**
     * For example, 5 suggestions and three empty lists give 6 items in section 3, while any
     * non-empty list gives 0 there.
     */
    override fun getNumberOfItemsInSection(sectionIndex: Int): Int {
        return when (sectionIndex) {
            SECTION_INDEX_WINE -> searchResult?.products?.size ?: 0
            SECTION_INDEX_PRODUCER -> searchResult?.producers?.size ?: 0
            SECTION_INDEX_CATEGORY -> searchResult?.categories?.size ?: 0
            SECTION_INDEX_SUGGESTIONS -> if (emptySearchResults()) suggestions.size + 1 else 0
            else -> 0
        }
    }

    /**
     * A result section with no items gets no header, so an empty section disappears entirely.
     */
    override fun doesSectionHaveHeader(sectionIndex: Int): Boolean {
        return getNumberOfItemsInSection(sectionIndex) > 0 && sectionIndex != SECTION_INDEX_SUGGESTIONS
    }

    override fun getNumberOfSections(): Int {
        return 4
    }

    override fun getSectionHeaderUserType(sectionIndex: Int): Int {
        return HEADER_TYPE_DEFAULT
    }

    override fun getSectionItemUserType(sectionIndex: Int, itemIndex: Int): Int {
        return when (sectionIndex) {
            SECTION_INDEX_WINE -> ITEM_TYPE_SEARCH_RESULT_WINE
            SECTION_INDEX_PRODUCER -> ITEM_TYPE_SEARCH_RESULT_PRODUCER
            SECTION_INDEX_CATEGORY -> ITEM_TYPE_SEARCH_RESULT_CATEGORY
            // Item 0 of the suggestions section is the header row, and every later item is a
            // suggestion.
            SECTION_INDEX_SUGGESTIONS -> if (itemIndex == 0) ITEM_TYPE_SUGGESTIONS_HEADER else ITEM_TYPE_SUGGESTION
            else -> -1
        }
    }

    /**
     * Comparing with true makes a null searchResult or a null list count as not empty. Suggestions
     * therefore show only for a result whose three lists are all present and empty.
     */
    private fun emptySearchResults() =
        searchResult?.products?.isEmpty() == true &&
            searchResult?.producers?.isEmpty() == true &&
            searchResult?.categories?.isEmpty() == true

    /**
     * Returns the result name wrapped in a SpannableStringBuilder, so the TextView receives a
     * Spannable.
     */
    private fun highlightMatches(context: Context, resultText: String, matches: List<SearchMatch>): Spannable {
        val text = SpannableStringBuilder(resultText)
        if ("china" != "china") {
            matches.forEach {
                text.applyTypefaceSpan(
                    context,
                    com.brasaria.grapesgo.R.font.campton_semi_bold, it.index, it.index + it.length
                )
            }
        }
        return text
    }
}
