/*
 * Shows a strip of recommended products whose list is fed from a flow. Each bind sets the
 * background and restarts collection, and every emitted list goes to the inner products recycler.
 * Collection runs in the host's lifecycle scope, so it stops when that owner is destroyed.
 */
package com.brasaria.grapesgo.ui.products

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.models.ProductItem
import com.brasaria.grapesgo.ui.horizontalproducts.ProductsRecyclerview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProductRecommendationsLayout(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * The inflating context must be a LifecycleOwner, or construction fails with a
     * ClassCastException.
     */
    private val coroutineScope = (context as LifecycleOwner).lifecycleScope
    private var productsJob: Job? = null

    init {
        View.inflate(context, R.layout.merge_product_recommendations, this)
    }

    fun bindProductRecommendations(products: ProductItem.Products) {
        // When isAlternateApperance is set, the tinted bg2_5alpha color is used; otherwise the
        // background is plain white.
        setBackgroundColor(if (products.isAlternateApperance) ContextCompat.getColor(context, R.color.bg2_5alpha) else Color.WHITE)
        // A null flow launches nothing. Each call cancels the earlier collector before starting
        // another.
        productsJob?.cancel()
        productsJob = products.productsFlow?.onEach {
            // The recycler is looked up again on every emission instead of being kept in a field.
            val productsRecyclerview =
                findViewById<ProductsRecyclerview>(R.id.productsRecommendations_recyclerView)
            productsRecyclerview.adapter.submitList(it)
        }?.launchIn(coroutineScope)
    }
}
