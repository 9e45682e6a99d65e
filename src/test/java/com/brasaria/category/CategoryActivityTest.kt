/*
 * Tests CategoryActivity, opened by a category deep link, against the fake API server. It covers
 * paging the red-wine list, sorting and filtering through FiltersDialogFragment and its empty
 * state, and a product card's basket and detail actions. Every wait goes through awaitUntil on a
 * condition read from the recycler or the views. Adapter counts include one header row at position
 * 0, so a full first page is 11 items and an emptied list is 1. Card texts and ids come from the
 * shared grapesgo resources, not this module's R.
 */
package com.brasaria.category

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import apiserver.ApiServerRule
import com.brasaria.category.ui.category.CategoryRecyclerView
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment
import com.brasaria.grapesgo.productdetail.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @get:Rule
    val server = ApiServerRule()

    /**
     * There is no resolution check here; the intent goes straight to CategoryActivity.
     */
    private fun open(uri: String) =
        Robolectric.buildActivity(CategoryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    private fun CategoryActivity.recycler() = findViewById<CategoryRecyclerView>(R.id.category_detail_recycler)

    /** The wine names of the cards (their subtitles; the title above is the producer). */
    private fun CategoryActivity.names() = (1 until recycler().adapter.itemCount).mapNotNull {
        recycler().findViewHolderForAdapterPosition(it)
            ?.itemView?.findViewById<TextView>(com.brasaria.grapesgo.R.id.wine_card_subtitle)?.text?.toString()
    }

    @Test
    fun deepLinkShowsTheCategoryAndLoadsTheNextPageOnScroll() {
        val activity = open("lannorix-cn://category/colour/red-wine")
        // The server has 11 red wines in pages of 10: the header row plus the first page.
        awaitUntil("first page") { activity.recycler().adapter.itemCount == 11 }
        assertEquals("Red", activity.findViewById<TextView>(R.id.category_recycler_header_title).text.toString())

        // Scrolling 400 px reaches the end of the first page; with 11 reds the second page holds
        // one card, giving 12 items.
        activity.recycler().scrollBy(0, 400)
        awaitUntil("second page") { activity.recycler().adapter.itemCount == 12 }
    }

    private fun CategoryActivity.filtersSheet(): View {
        findViewById<View>(R.id.category_recycler_header_filter_btn).performClick()
        var sheet: FiltersDialogFragment? = null
        awaitUntil("filters sheet") {
            // The sheet is a child of one of the activity's fragments, so each child manager is
            // searched. lastOrNull with isResumed prefers the newly opened sheet over an earlier
            // one being dismissed.
            sheet = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<FiltersDialogFragment>().lastOrNull { it.isResumed }
            sheet != null
        }
        return sheet!!.requireView()
    }

    @Test
    fun theFiltersSheetSortsAndFiltersAndTheEmptyStateClearsTheFilters() {
        val activity = open("lannorix-cn://category/colour/red-wine")
        awaitUntil("first page") { activity.recycler().adapter.itemCount == 11 }

        activity.filtersSheet().apply {
            findViewById<View>(R.id.sort_option_price_high_to_low).performClick()
            // Sorting takes effect when Done closes the sheet.
            findViewById<View>(R.id.filters_dialog_done_btn).performClick()
        }
        awaitUntil("most expensive first") { activity.names().firstOrNull() == "Lamorel Grand Vin 2016" }

        // No wine of this red category is white too: the list empties and offers to clear the filters.
        activity.filtersSheet().apply {
            findViewById<View>(R.id.filters_dialog_white_btn).performClick()
            findViewById<View>(R.id.filters_dialog_done_btn).performClick()
        }
        // Only the header row is left.
        awaitUntil("empty state") { activity.recycler().adapter.itemCount == 1 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.category_detail_empty_layout).visibility)

        // Clearing the filters also brings back the default order, cheapest first, as the wait
        // below checks.
        activity.findViewById<View>(R.id.category_detail_empty_clear_filters_btn).performClick()
        awaitUntil("all reds, cheapest first") {
            activity.recycler().adapter.itemCount == 11 && activity.names().firstOrNull() == "Los Andes Carmenère 2021"
        }
    }

    @Test
    fun aProductCardAddsToTheBasketAndOpensTheProductDetail() {
        val activity = open("lannorix-cn://category/colour/red-wine")
        awaitUntil("first page") { activity.recycler().adapter.itemCount == 11 }
        // Position 1 is the first card after the header, which in the default order is the
        // cheapest red.
        val card = activity.recycler().findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(com.brasaria.grapesgo.R.id.product_card)
        // The card shows the producer over the wine's name.
        assertEquals("Viña Los Andes", card.findViewById<TextView>(com.brasaria.grapesgo.R.id.wine_card_title).text.toString())
        assertEquals("Los Andes Carmenère 2021", card.findViewById<TextView>(com.brasaria.grapesgo.R.id.wine_card_subtitle).text.toString())

        // The cheapest red has one variant: the plus button puts a bottle straight into the basket.
        card.findViewById<View>(com.brasaria.grapesgo.R.id.wine_card_plus_btn).performClick()
        // The basket widget belongs to the activity layout and becomes visible once the basket has
        // an item.
        val basket = activity.findViewById<View>(com.brasaria.grapesgo.R.id.basket_widget)
        awaitUntil("basket widget") { basket.visibility == View.VISIBLE }

        card.performClick()
        // Tapping the card opens the product detail with the product's id as the int extra
        // product_id; 112 is this red's id, and -1 would mean the extra is missing.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, next.component?.className)
        assertEquals(112, next.getIntExtra("product_id", -1))
    }
}
