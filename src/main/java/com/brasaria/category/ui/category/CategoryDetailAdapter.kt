/*
 * Shows a vertical list whose first row is a header and whose other rows are product cards, offset
 * by one from the card list. The header is filled from categoryDetail when that is set, otherwise
 * from producerDetail. It also shows the filters count and an empty-content layout. Each setter
 * and setDisplayItems triggers a redraw, and the header buttons forward their clicks to the
 * Listener. Stable ids let RecyclerView keep product rows matched across full refreshes.
 */
package com.brasaria.category.ui.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductCard
import com.brasaria.grapesgo.data.repositories.requests.models.CategoryDetail
import com.brasaria.grapesgo.data.repositories.requests.models.ProducerDetail
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.ui.horizontalproducts.ProductCardView

import kotlinx.android.extensions.LayoutContainer

/**
 * The listener is fixed at construction and is wired into each header holder when that holder is
 * created.
 */
class CategoryDetailAdapter(private val listener: Listener
): RecyclerView.Adapter<CategoryDetailAdapter.CategoryViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_PRODUCT = 1
    }

    /**
     * Setting either detail redraws every row, because the header's text and its empty-layout
     * state both depend on it.
     */
    var categoryDetail: CategoryDetail? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Holds only the product cards, so list position p shows card p - 1 because row 0 is the
     * header.
     */
    private var _displayItems: List<ProductCard> = emptyList()
    /**
     * Changing the count rebinds just the header row, where the filters button displays it.
     */
    var filtersCount: Int = 0
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Used for the header only when categoryDetail is null.
     */
    var producerDetail: ProducerDetail? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids have to be enabled before observers register with the adapter, and getItemId
        // supplies them.
        setHasStableIds(true)
    }

    /**
     * The header always reports id 0, and a product row reports its card's id; for example,
     * position 3 returns the id of _displayItems[2].
     */
    override fun getItemId(position: Int): Long {
        if (getItemViewType(position) == TYPE_HEADER) {
            return 0
        }
        return _displayItems[position - 1].id().toLong()
    }

    /**
     * The view type depends only on position, so row 0 is always the header, even when there is no
     * detail to show.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_PRODUCT
        }
    }

    /**
     * The extra one is the header, so an empty card list still gives one row; three cards give
     * four rows.
     */
    override fun getItemCount(): Int = _displayItems.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return when (viewType) {
            TYPE_HEADER -> LayoutInflater.from(parent.context)
                    .inflate(
                            com.brasaria.category.R.layout.category_detail_recycler_header,
                            parent, false)
                    .let {
                        // The click listeners are attached once here, when the header holder is
                        // created, rather than on every bind.
                        CategoryViewHolder(it).apply {
                            containerView.findViewById<FiltersButton>(com.brasaria.category.R.id.category_recycler_header_filter_btn)
                                    .setOnClickListener {
                                        listener.onCategoryFilterBtnClick()
                                    }

                            containerView.findViewById<Button>(com.brasaria.category.R.id.category_detail_empty_clear_filters_btn)
                                    .setOnClickListener {
                                        listener.onCategoryClearFiltersBtnClick()
                                    }
                        }
                    }
            else -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_vertical_list_product_card, parent, false)
                    .let { CategoryViewHolder(it) }
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (position == 0) {
            // Category data takes priority: the producer branch after ?: runs only when
            // categoryDetail is null, because this let block ends in an if statement and so
            // returns Unit. When both details are null, nothing in the header is rebound.
            categoryDetail?.let {
                holder.containerView.findViewById<TextView>(com.brasaria.category.R.id.category_recycler_header_title).text = it.category.name

                holder.containerView.findViewById<TextView>(com.brasaria.category.R.id.category_recycler_header_description).text = it.category.description
                holder.containerView.findViewById<FiltersButton>(com.brasaria.category.R.id.category_recycler_header_filter_btn)
                        .setFiltersCount(filtersCount)

                holder.containerView.findViewById<ConstraintLayout>(com.brasaria.category.R.id.category_detail_empty_layout).togglePresence(it.emptyContent)

                // The filters button is made present for every category type except "food".
                holder.containerView.findViewById<FiltersButton>(com.brasaria.category.R.id.category_recycler_header_filter_btn).togglePresence(it.category.type != "food")

                // The prefix text and its visibility are changed only when the category has a
                // header.
                if (it.category.header != null) {
                    holder.containerView.findViewById<TextView>(com.brasaria.category.R.id.category_recycler_header_title_prefix).text = it.category.header
                    holder.containerView.findViewById<TextView>(com.brasaria.category.R.id.category_recycler_header_title_prefix)
                            .toggleVisibility(true)
                }
            } ?: producerDetail?.let {
                holder.containerView.findViewById<TextView>(com.brasaria.category.R.id.category_recycler_header_title).text = it.producer.name
                holder.containerView.findViewById<FiltersButton>(com.brasaria.category.R.id.category_recycler_header_filter_btn)
                        .setFiltersCount(filtersCount)

                holder.containerView.findViewById<ConstraintLayout>(com.brasaria.category.R.id.category_detail_empty_layout).togglePresence(it.emptyContent)
                // A producer header always offers the filters button.
                holder.containerView.findViewById<FiltersButton>(com.brasaria.category.R.id.category_recycler_header_filter_btn).togglePresence(true)
            }
        } else {
            // Subtract one to skip the header; for example, position 1 binds the first card.
            holder.bindDisplayItem(_displayItems[position - 1])
        }
    }

    /**
     * The given list is stored as is, and every row, the header included, is redrawn.
     */
    fun setDisplayItems(displayItems: List<ProductCard>) {
        _displayItems = displayItems
        notifyDataSetChanged()
    }

    class CategoryViewHolder(override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * The safe call skips binding when the inflated row has no product_card view.
         */
        fun bindDisplayItem(product: ProductCard) {
            containerView.findViewById<ProductCardView>(R.id.product_card)?.bindProduct(product)
        }
    }

    /**
     * Receives the clicks from the header's filter button and its clear-filters button.
     */
    interface Listener {
        fun onCategoryFilterBtnClick()
        fun onCategoryClearFiltersBtnClick()
    }
}
