/*
 * Drives a home feed RecyclerView in two modes: normally it shows server sections followed by
 * recommended products collected from a flow on the last vertical wines section, and once filters
 * are applied it shows filtered wine cards or an empty-state row instead. When includeWineColors
 * is set, an extra wine colors row sits at position 0 and shifts every other position by one,
 * which adjustedPosition undoes before indexing. filtersState picks the mode that getItemCount,
 * getItemViewType and onBindViewHolder follow, while the property setters change data or state and
 * call notifyDataSetChanged. The context must be a LifecycleOwner because the sections setter
 * collects its flow in that lifecycle's scope.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.network.params.FilterParams
import com.brasaria.grapesgo.ui.CategoriesHorizontalScrollableLayout
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.ReviewListener
import com.brasaria.grapesgo.ui.horizontalproducts.ProductCardView
import com.brasaria.grapesgo.ui.horizontalproducts.ProductsHorizontalSectionLayout
import com.brasaria.home.R
import com.brasaria.home.ui.explore.StartQuizListener
import com.brasaria.home.ui.explore.StartWineQuizCardView
import com.brasaria.home.ui.explore.WineQuizCompleteCardView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The one listener is handed to each section view that takes callbacks when its holder is created,
 * so callbacks are wired once per holder rather than on every bind.
 */
class SectionsAdapter(
    private val context: Context,
    private val listener: Listener,
    private val includeWineColors: Boolean = false,
) : RecyclerView.Adapter<SectionsAdapter.SectionViewHolder>() {

    /**
     * Replacing the list stops any earlier product collection; the feed redraws at once unless the
     * last section is WinesVertical, in which case each emission of its wines flow redraws it
     * instead.
     */
    var sections: List<Section> = emptyList()
        set(value) {
            // Throws ClassCastException if the adapter was built with a context that is not a
            // LifecycleOwner; collection also ends when that lifecycle's scope is cancelled.
            val lifecycleScope = (context as LifecycleOwner).lifecycleScope
            // Cancelling first keeps a replaced section list from still pushing products into
            // recommendedProducts.
            winesJob?.cancel()
            winesJob = null
            // Only the last section is checked; an empty list calls neither branch, so no notify
            // comes from this setter.
            value.lastOrNull()?.let {
                when (it) {
                    is Section.WinesVertical -> {
                        winesJob = it.wines.onEach {
                            recommendedProducts = it
                            notifyDataSetChanged()
                        }.launchIn(lifecycleScope)
                    }
                    else -> notifyDataSetChanged()
                }
            }
            field = value
        }

    /**
     * Rows shown after the sections in IDLE mode; row n of this list sits at relative position
     * sections.size + n.
     */
    private var recommendedProducts: List<ProductAndLineItems> = emptyList()

    /**
     * Held only so the next sections assignment can cancel the running collection.
     */
    private var winesJob: Job? = null

    /**
     * Rows shown in DATA mode, indexed directly by the relative position.
     */
    var filteredWines: List<ProductCard> = arrayListOf()
        set(value) {
            field = value
            // A non-null but empty filter set counts as no filters, so the stored list is not
            // redrawn; a null filterParams still notifies.
            filterParams?.let { if (it.isEmpty()) return }
            notifyDataSetChanged()
        }

    /**
     * One pool for every horizontal wines row, so product card views scrolled out of one row can
     * be reused by another.
     */
    private val sharedViewPool = RecyclerView.RecycledViewPool()

    /**
     * Assigning this directly does not notify; clearFilters, filterParams and setFiltersResult are
     * the paths that move it between states.
     */
    var filtersState: FiltersState = FiltersState.IDLE

    /**
     * Returns to the feed: getItemCount switches back to sections plus recommended products.
     */
    fun clearFilters() {
        filtersState = FiltersState.IDLE
        notifyDataSetChanged()
    }

    /**
     * Moves LOADING to DATA or EMPTY without notifying, so it should come before the filteredWines
     * assignment whose setter redraws the rows; ignored when the current filter set is empty.
     */
    fun setFiltersResult(filtersResponseWasEmpty: Boolean) {
        filterParams?.let { if (it.isEmpty()) return }
        filtersState = if (filtersResponseWasEmpty) FiltersState.EMPTY else FiltersState.DATA
    }

    /**
     * Every assignment redraws; a non-null value resets the state to IDLE when empty or LOADING
     * otherwise, and null leaves the state as it was.
     */
    var filterParams: FilterParams? = null
        set(value) {
            field = value
            value?.let {
                // In LOADING, getItemCount reports only one row until a result arrives.
                filtersState = if (value.isEmpty()) FiltersState.IDLE else FiltersState.LOADING
            }
            notifyDataSetChanged()
        }

    /**
     * Read only when binding the wine colors row.
     */
    var deliveryAddress: Address? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only when binding the wine colors row, like deliveryAddress.
     */
    var deliveryTime: DeliveryTime? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids make getItemId the identity RecyclerView uses across notifyDataSetChanged, so
        // each row needs a distinct id.
        setHasStableIds(true)
    }

    /**
     * With the colors row, adapter position 0 maps to -1 and position 3 to section index 2;
     * without it positions map unchanged.
     */
    private fun adjustedPosition(position: Int): Int {
        return if (!includeWineColors) position else position - 1
    }

    override fun getItemId(position: Int): Long {
        // Rows are split into the colors row, section rows and rows past the sections, each given
        // ids from separate ranges.
        val relativePosition = adjustedPosition(position)
        return when {
            // Position 0 with the colors row gives relative -1, so that row's id is -1.
            relativePosition < 0 -> relativePosition.toLong()
            // Rows past the sections get -(relative + 2), e.g. relative 5 gives -7, which is at
            // most -2 and so never equals the colors row's -1.
            relativePosition < sections.size -> sections[relativePosition].id.toLong()
            else -> -(relativePosition.toLong() + 2)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // NO_POSITION gets -1, which matches no TYPE_ constant, so onCreateViewHolder falls to its
        // default layout.
        if (voidPositionCheck(position)) return -1

        val relativePosition = adjustedPosition(position)
        if (relativePosition < 0) return TYPE_WINE_COLORS

        // In DATA and EMPTY every row after the colors row is a wine card or the empty state,
        // whatever sections holds.
        when (filtersState) {
            FiltersState.DATA -> return TYPE_WINES_INDIVIDUAL
            FiltersState.EMPTY -> return TYPE_FILTERED_WINES_EMPTY_STATE
            else -> {}
        }

        // In IDLE, positions past the sections are recommended product cards.
        if (relativePosition >= sections.size) return TYPE_WINES_INDIVIDUAL

        // The when is an expression with no else, so Section must be sealed and a new subclass
        // fails to compile until it gets a type here.
        return when (sections[relativePosition]) {
            is Section.WinesHorizontal -> TYPE_WINES_HORIZONTAL
            is Section.WinesVertical -> TYPE_WINES_VERTICAL
            is Section.CategoriesHorizontal -> TYPE_CATEGORIES_HORIZONTAL
            is Section.CategoriesGrid -> TYPE_CATEGORIES_GRID
            is Section.CategoriesHorizontalScrollable -> TYPE_CATEGORIES_HORIZONTAL_SCROLLABLE
            is Section.Cover -> TYPE_COVER
            is Section.StartQuiz -> TYPE_START_QUIZ
            is Section.QuizComplete -> TYPE_QUIZ_COMPLETE
            is Section.UpdateQuiz -> TYPE_UPDATE_QUIZ
            is Section.FeaturedShopItem -> TYPE_FEATURED_SHOP_ITEM
            is Section.Video -> TYPE_VIDEO
            is Section.Reviews -> TYPE_REVIEWS
            is Section.VideoReviews -> TYPE_VIDEO_REVIEWS
            is Section.FullBleedCoverSection -> TYPE_FULL_BLEED_COVER
        }
    }

    /**
     * Inflates the layout for a view type and attaches the listener to its section view; content
     * is supplied later in onBindViewHolder except for the quiz, categories and empty-state types,
     * which have no bind case.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            TYPE_WINES_HORIZONTAL -> {
                val view = inflater
                    .inflate(R.layout.recycler_section_wines_horizontal, parent, false)
                // The inner products list of each horizontal row draws from sharedViewPool instead
                // of keeping a pool of its own.
                view.findViewById<ProductsHorizontalSectionLayout>(R.id.section_layout_wines_horizontal)
                    .findViewById<RecyclerView>(com.brasaria.grapesgo.R.id.productsHorizontal_recycler)
                    .setRecycledViewPool(
                        sharedViewPool
                    )
                view
            }
            // The banner card in the vertical wines header receives the listener for its clicks.
            TYPE_WINES_VERTICAL -> inflater.inflate(R.layout.recycler_section_wines_vertical_alt, parent, false).apply {
                val searchBarLayout = findViewById<WinesVerticalSectionLayout>(R.id.section_layout_wines_vertical)
                val searchBarCardView = searchBarLayout.findViewById<RecommendedShopItemsHeaderCardView>(R.id.wines_vertical_section_banner_card)
                searchBarCardView.listener = listener
            }
            TYPE_COVER -> inflater.inflate(R.layout.recycler_section_cover, parent, false).apply {
                findViewById<CoverSectionLayout>(R.id.section_layout_cover).delegate = listener
            }
            TYPE_START_QUIZ -> inflater.inflate(R.layout.recycler_section_wine_quiz, parent, false).apply {
                val card = findViewById<StartWineQuizCardView>(R.id.start_wine_quiz_card)
                card.listener = listener
            }
            TYPE_QUIZ_COMPLETE -> inflater.inflate(R.layout.recycler_section_quiz_complete, parent, false).apply {
                val card = findViewById<WineQuizCompleteCardView>(R.id.wine_quiz_complete_card)
                card.listener = listener
                // complete state
                card.setState(0)
            }
            TYPE_UPDATE_QUIZ -> inflater.inflate(R.layout.recycler_section_update_quiz, parent, false).apply {
                val card = findViewById<WineQuizCompleteCardView>(R.id.wine_quiz_complete_card)
                card.listener = listener
                // update state
                card.setState(1)
            }
            TYPE_CATEGORIES_HORIZONTAL -> {
                inflater.inflate(R.layout.recycler_section_categories_horizontal, parent, false).apply {
                    val sectionLayout = findViewById<CategoriesHorizontalSectionLayout>(R.id.section_layout_categories_horizontal)
                    sectionLayout.setListener(listener as CategoryClickListener)
                }
            }
            TYPE_CATEGORIES_GRID -> {
                inflater.inflate(R.layout.recycler_section_categories_grid, parent, false).apply {
                    val sectionLayout = findViewById<CategoriesGridSectionLayout>(R.id.section_layout_categories_grid)
                    sectionLayout.listener = listener
                }
            }
            // Inflated with no listener and no bind case, so this row shows only its layout's
            // static content.
            TYPE_CATEGORIES -> {
                inflater.inflate(R.layout.recycler_section_categories, parent, false)
            }
            TYPE_CATEGORIES_HORIZONTAL_SCROLLABLE -> {
                inflater.inflate(R.layout.recycler_section_categories_horizontal_scrollable, parent, false).apply {
                    val categoriesHorizontalScrollableLayout = findViewById<CategoriesHorizontalScrollableLayout>(
                        R.id.section_layout_categories_horizontal_scrollable
                    )
                    categoriesHorizontalScrollableLayout.delegate = listener
                }
            }
            TYPE_FEATURED_SHOP_ITEM -> {
                inflater.inflate(R.layout.recycler_section_featured_shop_item, parent, false)
            }
            // Only the listener is set here; filter params, address and time are applied on each
            // bind.
            TYPE_WINE_COLORS -> {
                inflater.inflate(R.layout.recycler_section_wine_colors, parent, false).apply {
                    findViewById<CategoryLayout>(R.id.section_layout_wine_colors).listener = listener
                }
            }
            TYPE_VIDEO -> {
                inflater.inflate(R.layout.recycler_section_video, parent, false).apply {
                    findViewById<VideoLinkLayout>(R.id.section_layout_video).listener = listener
                }
            }
            // The product card layout and its product_card id belong to the grapesgo module's
            // resources.
            TYPE_WINES_INDIVIDUAL -> inflater.inflate(com.brasaria.grapesgo.R.layout.item_vertical_list_product_card, parent, false)
            TYPE_REVIEWS -> inflater.inflate(R.layout.recycler_section_reviews, parent, false)
            TYPE_VIDEO_REVIEWS -> inflater.inflate(R.layout.recycler_section_video_reviews, parent, false).apply {
                val section = findViewById<VideoReviewsSectionLayout>(R.id.section_layout_latest_video_reviews)
                section.delegate = listener
            }
            TYPE_FILTERED_WINES_EMPTY_STATE -> inflater.inflate(
                R.layout.item_section_filtered_wines_empty_state,
                parent,
                false
            ).apply {
                // The title is formatted once from a string resource with a fixed character
                // argument, as this row has no bind case.
                val titleTextView = this.findViewById<TextView>(R.id.tv_empty_state_title)
                titleTextView.text = this@SectionsAdapter.context.getString(
                    R.string.item_section_filtered_wines_empty_state_title,
                    "\ud83c\udf77",
                )
            }
            TYPE_FULL_BLEED_COVER -> inflater.inflate(R.layout.recycler_section_full_bleed_cover, parent, false)
            else -> inflater.inflate(R.layout.recycler_section_wines_horizontal, parent, false)
        }
        // Any unmatched type, including -1, has already fallen through to the horizontal wines
        // layout above.
        return SectionViewHolder(view)
    }

    /**
     * IDLE shows the feed; LOADING, DATA and EMPTY all use the filter count.
     */
    override fun getItemCount() = when (filtersState) {
        FiltersState.IDLE -> getItemCountForFeed()
        else -> getItemCountForWhenFiltersAreApplied()
    }

    private fun getItemCountForFeed(): Int {
        // Example: 3 sections, 4 recommended products and the colors row give 8 rows.
        return sections.size + recommendedProducts.size + if (includeWineColors) 1 else 0
    }

    private fun getItemCountForWhenFiltersAreApplied(): Int {
        val filterStateCount = when (filtersState) {
            FiltersState.DATA -> filteredWines.size
            FiltersState.EMPTY -> 1
            FiltersState.IDLE,
            FiltersState.LOADING -> 0
        }
        // The extra 1 is the row before the results, so EMPTY gives 2 rows, LOADING 1, and DATA
        // with 5 wines 6.
        return filterStateCount + 1
    }

    /**
     * The view type is computed again from the position, so each branch reads the same data
     * getItemViewType used to choose the layout.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // NO_POSITION has no data behind it, so nothing is bound.
        if (voidPositionCheck(position)) return
        val sectionPosition = adjustedPosition(position)
        when (getItemViewType(position)) {
            TYPE_WINES_HORIZONTAL -> {
                val section = getSection<Section.WinesHorizontal>(sectionPosition)
                val sectionLayout = holder.containerView
                    .findViewById<ProductsHorizontalSectionLayout>(R.id.section_layout_wines_horizontal)
                sectionLayout.setTitle(section.header)
                sectionLayout.setSubtitle(section.subheader)
                sectionLayout.setProducts(section.wines)
            }
            TYPE_WINES_VERTICAL -> {
                val section = getSection<Section.WinesVertical>(sectionPosition)
                val sectionLayout = holder.containerView
                    .findViewById<WinesVerticalSectionLayout>(R.id.section_layout_wines_vertical)
                sectionLayout.bindSection(section)
            }
            TYPE_CATEGORIES_HORIZONTAL -> {
                val section = getSection<Section.CategoriesHorizontal>(sectionPosition)
                val sectionLayout = holder.containerView
                    .findViewById<CategoriesHorizontalSectionLayout>(R.id.section_layout_categories_horizontal)
                sectionLayout.bindSection(section)
            }
            TYPE_CATEGORIES_GRID -> {
                val section = getSection<Section.CategoriesGrid>(sectionPosition)
                val sectionLayout = holder.containerView
                    .findViewById<CategoriesGridSectionLayout>(R.id.section_layout_categories_grid)
                sectionLayout.bindSection(section)
            }
            TYPE_CATEGORIES_HORIZONTAL_SCROLLABLE -> {
                val section = getSection<Section.CategoriesHorizontalScrollable>(sectionPosition)
                val sectionLayout = holder.containerView
                    .findViewById<CategoriesHorizontalScrollableLayout>(R.id.section_layout_categories_horizontal_scrollable)
                sectionLayout.setHeader(section.header)
                sectionLayout.setCategories(section.categories)
            }
            TYPE_COVER -> {
                val section = getSection<Section.Cover>(sectionPosition)
                val sectionLayout = holder.containerView.findViewById<CoverSectionLayout>(R.id.section_layout_cover)
                sectionLayout.bindSection(section)
            }
            TYPE_FEATURED_SHOP_ITEM -> {
                val section = getSection<Section.FeaturedShopItem>(sectionPosition)
                val sectionLayout = holder.containerView
                    .findViewById<FeaturedShopItemSectionLayout>(R.id.section_layout_featured_shop_item)
                sectionLayout.bindSection(section)
            }
            TYPE_WINES_INDIVIDUAL -> {
                when (filtersState) {
                    FiltersState.IDLE -> {
                        // Example: with 3 sections and the colors row, position 5 is relative 4
                        // and takes recommendedProducts[1].
                        val indexAdjustedForRecommendedItems = sectionPosition - sections.size
                        val item = recommendedProducts[indexAdjustedForRecommendedItems]
                        holder.containerView
                            .findViewById<ProductCardView>(com.brasaria.grapesgo.R.id.product_card)
                            ?.bindProduct(item)
                    }
                    else -> {
                        // In DATA, relative position 0 is the first filtered wine, just after the
                        // colors row.
                        val item = filteredWines[sectionPosition]
                        holder.containerView
                            .findViewById<ProductCardView>(com.brasaria.grapesgo.R.id.product_card)
                            ?.bindProduct(item)
                    }
                }
            }
            TYPE_VIDEO -> {
                val section = getSection<Section.Video>(sectionPosition)
                val sectionLayout = holder.containerView.findViewById<VideoLinkLayout>(R.id.section_layout_video)
                sectionLayout.bindSection(section)
            }
            TYPE_WINE_COLORS -> {
                // A null filterParams leaves the row showing whatever params it was last given,
                // while address and time are passed on even when null.
                filterParams?.let {
                    holder.containerView
                        .findViewById<CategoryLayout>(R.id.section_layout_wine_colors)
                        .setFilterParams(it)
                }
                holder.containerView
                    .findViewById<CategoryLayout>(R.id.section_layout_wine_colors)
                    .setDeliveryAddress(deliveryAddress)
                holder.containerView
                    .findViewById<CategoryLayout>(R.id.section_layout_wine_colors)
                    .setDeliveryTime(deliveryTime)
            }
            TYPE_REVIEWS -> {
                val section = getSection<Section.Reviews>(sectionPosition)
                val sectionLayout = holder.containerView.findViewById<ReviewsSectionLayout>(R.id.section_layout_latest_reviews)
                sectionLayout.bindSection(section)
            }
            TYPE_VIDEO_REVIEWS -> {
                val section = getSection<Section.VideoReviews>(sectionPosition)
                val sectionLayout = holder.containerView.findViewById<VideoReviewsSectionLayout>(R.id.section_layout_latest_video_reviews)
                sectionLayout.bindSection(section)
            }
            TYPE_FULL_BLEED_COVER -> {
                val sectionLayout = holder.containerView.findViewById<FullBleedCoverSectionLayout>(R.id.section_layout_full_bleed_layout)
                // Takes no section data, so every full bleed cover row binds the same way.
                sectionLayout.bindSection()
            }
        }
    }

    /**
     * The cast to T is unchecked inside this function; each caller asks for the subtype that
     * getItemViewType matched at the same position.
     */
    private fun <T : Section> getSection(position: Int): T {
        return sections[position] as T
    }

    /**
     * True only for RecyclerView.NO_POSITION (-1), the value for a row with no adapter position.
     */
    private fun voidPositionCheck(position: Int) = RecyclerView.NO_POSITION == position

    /**
     * containerView is exposed through LayoutContainer so bind code can look up child views from
     * the holder.
     */
    class SectionViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer

    /**
     * Joins every callback interface the section views need, so one object can be passed to all of
     * them.
     */
    interface Listener :
        CategoryClickListener,
        StartQuizListener,
        LinkClickListener,
        VideoLinkLayout.OnClickListener,
        CategoryLayout.Listener,
        ReviewListener,
        VideoReviewsSectionLayout.Listener

    /**
     * clearFilters sets IDLE, filterParams sets IDLE or LOADING, and setFiltersResult moves on to
     * DATA or EMPTY.
     */
    enum class FiltersState {
        IDLE, // used before the user applies any filter
        LOADING, // used after the user applied any filter
        DATA, // used after the request response is received and not empty
        EMPTY; // used after the request response is received and is empty
    }

    companion object {
        /**
         * View type ids handed to RecyclerView; they must stay distinct and must not be -1, the
         * value getItemViewType returns for NO_POSITION.
         */
        private const val TYPE_WINES_HORIZONTAL = 0
        private const val TYPE_WINES_VERTICAL = 1
        private const val TYPE_CATEGORIES_GRID = 2
        private const val TYPE_CATEGORIES_HORIZONTAL = 3
        private const val TYPE_WINES_INDIVIDUAL = 4
        private const val TYPE_CATEGORIES = 5
        private const val TYPE_CATEGORIES_HORIZONTAL_SCROLLABLE = 6
        private const val TYPE_COVER = 7
        private const val TYPE_START_QUIZ = 8
        private const val TYPE_QUIZ_COMPLETE = 9
        private const val TYPE_UPDATE_QUIZ = 10
        private const val TYPE_FEATURED_SHOP_ITEM = 11
        private const val TYPE_VIDEO = 12
        private const val TYPE_WINE_COLORS = 13
        private const val TYPE_REVIEWS = 14
        private const val TYPE_FILTERED_WINES_EMPTY_STATE = 15
        private const val TYPE_VIDEO_REVIEWS = 16
        private const val TYPE_FULL_BLEED_COVER = 17
    }
}
