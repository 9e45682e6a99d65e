/*
 * Hosts a titled horizontal strip of products whose list comes from a Flow that the layout
 * collects itself, in the lifecycle scope of its Context. The Context must be a LifecycleOwner,
 * because the scope is taken by a cast when the view is built. Each list the flow emits goes to
 * the adapter of the inner ProductsRecyclerview, and productsJob keeps at most one live collection
 * at a time.
 */
package com.brasaria.grapesgo.ui.horizontalproducts

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brasaria.grapesgo.R
import com.brasaria.grapesgo.data.db.requests.ProductAndLineItems
import com.brasaria.grapesgo.ext.togglePresence
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class ProductsHorizontalSectionLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Throws ClassCastException when the view is inflated under a Context that isn't a
     * LifecycleOwner.
     */
    private val coroutineScope: LifecycleCoroutineScope = (context as LifecycleOwner).lifecycleScope

    init {
        inflate(context, R.layout.merge_section_products_horizontal, this)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.productsHorizontal_title)
            .text = title
    }

    fun setSubtitle(subtitle: String?) {
        findViewById<TextView>(R.id.productsHorizontal_subtitle).apply {
            text = subtitle
            // Presence follows only whether subtitle is null, so a null subtitle hides the view.
            togglePresence(subtitle != null)
        }
    }

    private var productsJob: Job? = null

    /**
     * Each call cancels the earlier collection and starts another in the owner's scope, which
     * runs until the next call or until that scope is cancelled.
     */
    fun setProducts(products: Flow<List<ProductAndLineItems>>) {
        productsJob?.cancel()
        productsJob = products.onEach {
            Timber.d("flow observed new list")
            // The recycler is looked up again on every emission rather than cached.
            findViewById<ProductsRecyclerview>(R.id.productsHorizontal_recycler)
                .adapter
                .submitList(it)
        }.launchIn(coroutineScope)
    }

}
