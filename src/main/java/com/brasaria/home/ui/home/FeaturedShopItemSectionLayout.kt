/*
 * Holds the featured product card and a sale rosette, and fills them from a
 * Section.FeaturedShopItem. The header texts are bound once. The section's product flow is then
 * collected in the host's lifecycleScope, and each non-null emission rebinds the card and updates
 * the rosette. Each bindSection call cancels the previous collection before starting a new one.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.brasaria.grapesgo.data.models.Section
import com.brasaria.grapesgo.data.models.isDiscounted
import com.brasaria.grapesgo.data.models.percentDiscounted
import com.brasaria.grapesgo.ext.togglePresence
import com.brasaria.home.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeaturedShopItemSectionLayout : ConstraintLayout {

    private val coroutineScope: LifecycleCoroutineScope
    private var productJob: Job? = null

    /**
     * This is the only constructor, so the view can only be inflated from XML. Its context must be
     * a LifecycleOwner, or the cast throws.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        coroutineScope = (context as LifecycleOwner).lifecycleScope

        View.inflate(context, R.layout.merge_featured_shop_item_layout, this)
    }

    fun bindSection(section: Section.FeaturedShopItem) {
        findViewById<FeaturedShopItemCardView>(R.id.featured_shop_item_card)
                .bindSection(section)

        // Cancelling first stops the flow of an earlier section from overwriting the card after a
        // rebind.
        productJob?.cancel()
        // Collection ends when the host lifecycle is destroyed, because lifecycleScope is
        // cancelled at that point.
        productJob = section.product.onEach {
            // Null emissions are skipped, so the last product stays on screen.
            if (it != null) {
                findViewById<FeaturedShopItemCardView>(R.id.featured_shop_item_card)
                        .bindDisplayItem(it)

                findViewById<TextView>(R.id.featured_shop_item_card_sale_rosette).apply {
                    // The text is set even while the rosette is hidden. Only the discount decides
                    // whether it is present.
                    togglePresence(it.defaultVariant().price.isDiscounted())

                    text = resources.getString(com.brasaria.grapesgo.R.string.sale_rosette,
                            it.defaultVariant().price.percentDiscounted())
                }
            }

        }.launchIn(coroutineScope)
    }
}
