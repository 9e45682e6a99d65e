/*
 * Shows products in a horizontal RecyclerView as ProductCardView items. ListAdapter diffs new
 * lists with ProductAndLineItems.DIFF_UTIL, and stable ids come from each product's id. Each card
 * is bound when shown and unbound when its holder is recycled.
 */
package com.brasaria.grapesgo.ui.horizontalproducts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems

import kotlinx.android.extensions.LayoutContainer

class ProductAdapter :
    ListAdapter<ProductAndLineItems, ProductAdapter.ProductViewHolder>(ProductAndLineItems.DIFF_UTIL) {

    interface Listener : ProductCardView.OnClickListener

    init {
        // With stable ids, RecyclerView matches items across updates by getItemId, so each product
        // id must be unique in the list.
        setHasStableIds(true)
    }

    /**
     * The product id is widened to Long, e.g. 42 becomes 42L.
     */
    override fun getItemId(position: Int) = getItem(position).product.id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_horizontal_product_card, parent, false)
        )

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Skips binding for RecyclerView.NO_POSITION, which is -1.
        if (RecyclerView.NO_POSITION == position) return
        getItem(position).let { product ->
            holder.containerView.findViewById<ProductCardView>(R.id.item_product_card).bindProduct(
                product
            )
        }
    }

    override fun onViewRecycled(holder: ProductViewHolder) {
        super.onViewRecycled(holder)
        // Clears the card before the holder is bound to another product.
        holder.containerView.findViewById<ProductCardView>(R.id.item_product_card).unbind()
    }

    class ProductViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer
}
