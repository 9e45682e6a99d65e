/*
 * Configures a horizontal, fixed-size product list that uses a ProductAdapter, with items spaced
 * by the large dimension in pixels.
 */
package com.brasaria.grapesgo.ui.horizontalproducts

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration

class ProductsRecyclerview(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Narrows the adapter type for callers; the cast fails if the adapter is null or of another
     * type.
     */
    override fun getAdapter(): ProductAdapter = super.getAdapter() as ProductAdapter

    init {
        val spacing = context.resources.getDimensionPixelSize(R.dimen.large)
        adapter = ProductAdapter()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setHasFixedSize(true)
        isNestedScrollingEnabled = false
        addItemDecoration(LinearSpacingItemDecoration(spacing))
        (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }
}
