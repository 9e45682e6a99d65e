/*
 * Lays out a product detail screen as one vertical list: position 0 is a header row with producer,
 * name, default-variant price and an add button, and each later position shows one product item.
 * Items are sorted by their index field on every lookup, and position minus one picks the item, so
 * the header offset and the sort order must stay the same in getItemViewType and onBindViewHolder.
 * Assigning data redraws the whole list. The given Listener is handed to the reviews layout and
 * the tags recycler so their events leave the adapter through it.
 */
package com.brasaria.grapesgo.productdetail.ui.productdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Product
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.data.models.format
import com.brasaria.grapesgo.ext.unwrap
import com.brasaria.grapesgo.productdetail.R
import com.brasaria.grapesgo.R as CoreR
import com.brasaria.grapesgo.ui.AddProductButton
import com.brasaria.grapesgo.ui.CategoryClickListener
import com.brasaria.grapesgo.ui.ReviewListener
import com.brasaria.grapesgo.ui.products.ProductCategoriesLayout
import com.brasaria.grapesgo.ui.products.ProductDescriptionLayout
import com.brasaria.grapesgo.ui.products.ProductInfoLayout
import com.brasaria.grapesgo.ui.products.ProductListener
import com.brasaria.grapesgo.ui.products.ProductMediaLayout
import com.brasaria.grapesgo.ui.products.ProductRecommendationsLayout
import com.brasaria.grapesgo.ui.products.ProductReviewsLayout
import com.brasaria.grapesgo.ui.products.ProductTagRecyclerView
import com.brasaria.grapesgo.ui.products.ProductTagsLayout

class ProductDetailAdapter(private val listener: Listener) :
    RecyclerView.Adapter<ProductDetailAdapter.ProductSectionVH>() {

    companion object {
        /**
         * View type ids returned by getItemViewType and used to choose a layout in
         * onCreateViewHolder; the header id is also the fallback for items with no section of
         * their own.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_INFO = 1
        const val VIEW_TYPE_REVIEWS = 2
        const val VIEW_TYPE_DESCRIPTION = 3
        const val VIEW_TYPE_MEDIA = 4
        const val VIEW_TYPE_TAGS = 5
        const val VIEW_TYPE_CATEGORIES = 6
        const val VIEW_TYPE_PRODUCTS = 7
    }

    /**
     * Joins the review and category callbacks into one type, so a single object can serve both the
     * reviews layout and the tags recycler.
     */
    interface Listener : ReviewListener, CategoryClickListener {

    }

    /**
     * Either half of the pair may be null; with no product the list holds only an empty header
     * row.
     */
    var data: Pair<CurrentUser?, Product.Detail?> = Pair(null, null)
        set(value) {
            field = value
            // No per-item diff is done, so every assignment rebinds every visible row.
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int =
        if (position == 0) {
            VIEW_TYPE_HEADER
        } else {
            // Example: items with index values 3, 1, 2 sort to 1, 2, 3, and position 2 maps to the
            // item with index 2. If items is null the chain yields null and the else branch
            // returns the header type.
            val sortedItems = data.second?.items?.sortedBy { it.index }?.get(position - 1)
            when (sortedItems) {
                is ProductItem.Info -> VIEW_TYPE_INFO
                is ProductItem.Tags -> VIEW_TYPE_TAGS
                is ProductItem.Categories -> VIEW_TYPE_CATEGORIES
                is ProductItem.Description -> VIEW_TYPE_DESCRIPTION
                is ProductItem.Media -> VIEW_TYPE_MEDIA
                is ProductItem.Products -> VIEW_TYPE_PRODUCTS
                is ProductItem.Reviews -> VIEW_TYPE_REVIEWS
                else -> VIEW_TYPE_HEADER
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSectionVH {
        // This header layout is used for the header type and for any unknown type.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product_detail_header, parent, false)
        return when (viewType) {
            VIEW_TYPE_HEADER -> ProductSectionVH(view).apply {
                itemView.findViewById<AddProductButton>(R.id.productDetail_variant_Btn)
                    ?.setOnClickListener {
                        // A click before the product is loaded does nothing.
                        data.second?.let { product ->
                            val unwrap = it.context.unwrap() as ProductListener
                            // Several variants open a picker sheet; exactly one adds the default
                            // variant with quantity 1; no variants does nothing.
                            if (product.variants.size > 1) {
                                unwrap.onOpenProductVariantSheet(product.id)
                            } else if (product.variants.size == 1) {
                                unwrap.onAddItemToBasket(
                                    product.id,
                                    product.variants.firstOrNull { it.variantId == product.defaultVariantId }!!,
                                    1
                                )
                            }
                        }
                    }
            }
            VIEW_TYPE_INFO -> ProductSectionVH(
                LayoutInflater.from(parent.context)
                    .inflate(CoreR.layout.item_product_info, parent, false)
            )
            VIEW_TYPE_REVIEWS -> {
                ProductSectionVH(
                    LayoutInflater.from(parent.context)
                        .inflate(CoreR.layout.item_product_reviews, parent, false)
                )
                    .apply {
                        // Review events from this row go to the adapter's listener rather than
                        // being handled here.
                        itemView.findViewById<ProductReviewsLayout>(CoreR.id.productReviews_layout)
                            ?.reviewListener = listener
                    }
            }
            VIEW_TYPE_DESCRIPTION -> ProductSectionVH(
                LayoutInflater.from(parent.context)
                    .inflate(CoreR.layout.item_product_description, parent, false)
            )
            VIEW_TYPE_MEDIA -> ProductSectionVH(
                LayoutInflater.from(parent.context)
                    .inflate(CoreR.layout.item_product_media, parent, false)
            )
            VIEW_TYPE_TAGS -> ProductSectionVH(
                LayoutInflater.from(parent.context).inflate(CoreR.layout.item_product_tags, parent, false)
            ).apply {
                // Tag clicks are sent as category clicks to the same listener.
                itemView.findViewById<ProductTagRecyclerView>(CoreR.id.productTags_recyclerView)
                    ?.categoryDelegate = listener
            }
            VIEW_TYPE_CATEGORIES -> ProductSectionVH(
                LayoutInflater.from(parent.context).inflate(CoreR.layout.item_product_categories, parent, false)
            )
            VIEW_TYPE_PRODUCTS -> ProductSectionVH(
                LayoutInflater.from(parent.context)
                    .inflate(CoreR.layout.item_product_recommendations, parent, false)
            )
            else -> ProductSectionVH(view)
        }
    }

    override fun getItemCount(): Int {
        // Starts at 1 for the header, which is counted even while the product is null. Example: a
        // product with 3 items gives 4 rows.
        var size = 1
        data.second?.let { size += it.items?.size ?: 0 }
        return size
    }

    override fun onBindViewHolder(holder: ProductSectionVH, position: Int) {
        val product = data.second
        when (getItemViewType(position)) {
            // Without a product the header keeps whatever its layout shows by default.
            VIEW_TYPE_HEADER -> {
                product?.let {
                    holder.bindProduct(it)
                }
            }
            else -> {
                product?.let {
                    // Sorted the same way as in getItemViewType so the bound item matches the view
                    // type chosen for this position.
                    val items = product.items!!.sortedBy { it.index }
                    val itemAtPosition = items[position - 1]
                    holder.bindSection(data, itemAtPosition)
                }
            }
        }
    }

    inner class ProductSectionVH(private val containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * Fills the three header text views straight from the product.
         */
        fun bindProduct(productDetail: Product.Detail) {
            containerView.findViewById<TextView>(R.id.productDetail_manufacturer_tv).text =
                productDetail.producer.name
            containerView.findViewById<TextView>(R.id.productDetail_name_tv).text =
                productDetail.name
            // If no variant matches defaultVariantId the price text is set to null.
            containerView.findViewById<TextView>(R.id.productDetail_price_tv).text =
                productDetail.variants.firstOrNull { it.variantId == productDetail.defaultVariantId }?.price?.format()
        }

        /**
         * Finds the section's layout by id inside the row and hands it the item; this works only
         * when the holder was created for the matching view type.
         */
        fun bindSection(data: Pair<CurrentUser?, Product.Detail?>, item: ProductItem) {
            val productDetail = data.second
            when (item) {
                is ProductItem.Info -> containerView
                    .findViewById<ProductInfoLayout>(CoreR.id.productInfo_layout)
                    .bindProductInfo(item)
                is ProductItem.Tags -> containerView
                    .findViewById<ProductTagsLayout>(CoreR.id.productTags_layout)
                    .bindProductTags(item)
                is ProductItem.Description -> containerView
                    .findViewById<ProductDescriptionLayout>(CoreR.id.productDescription_layout)
                    .bindProductDescription(item)
                is ProductItem.Categories -> containerView
                    .findViewById<ProductCategoriesLayout>(CoreR.id.productCategories_layout)
                    .bindProductCategories(item)
                is ProductItem.Media -> containerView
                    .findViewById<ProductMediaLayout>(CoreR.id.productMedia_layout)
                    .bindProductMedia(item)
                is ProductItem.Products -> containerView
                    .findViewById<ProductRecommendationsLayout>(CoreR.id.productRecommendations_layout)
                    .bindProductRecommendations(item)
                is ProductItem.Reviews -> {
                    // Reviews get the whole user and product pair rather than only the item, and
                    // are skipped while the product is null.
                    productDetail?.let {
                        containerView
                            .findViewById<ProductReviewsLayout>(CoreR.id.productReviews_layout)
                            .bindProductReviews(data, item)
                    }
                }
                // getItemViewType gives unsupported items the header type, so they never reach here.
                ProductItem.UNSUPPORTED -> Unit
            }
        }
    }
}
