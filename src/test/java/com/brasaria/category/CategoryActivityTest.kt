package com.brasaria.category

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import apiserver.ApiServerRule
import com.brasaria.category.ui.category.CategoryRecyclerView
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment
import com.brasaria.grapesgo.ui.dialogs.PagedViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.productdetail.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    private fun open(uri: String) =
        Robolectric.buildActivity(CategoryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    private fun CategoryActivity.recycler() = findViewById<CategoryRecyclerView>(R.id.category_detail_recycler)

    private fun CategoryActivity.titles() = (1 until recycler().adapter.itemCount).mapNotNull {
        recycler().findViewHolderForAdapterPosition(it)
            ?.itemView?.findViewById<TextView>(com.brasaria.grapesgo.R.id.wine_card_title)?.text?.toString()
    }

    @Test
    fun deepLinkShowsTheCategoryAndLoadsTheNextPageOnScroll() {
        val activity = open("lannorix-cn://category/colour/red")
        // The server has 11 red wines in pages of 10: the header row plus the first page.
        awaitUntil("first page") { activity.recycler().adapter.itemCount == 11 }
        assertEquals("Red", activity.findViewById<TextView>(R.id.category_recycler_header_title).text.toString())

        activity.recycler().scrollBy(0, 400)
        awaitUntil("second page") { activity.recycler().adapter.itemCount == 12 }
    }

    @Test
    fun sortAndClearFiltersReloadTheList() {
        val activity = open("lannorix-cn://category/colour/red")
        awaitUntil("first page") { activity.recycler().adapter.itemCount == 11 }
        val viewModel = ViewModelProvider(activity).get(PagedViewModel::class.java)

        // The filter button opens the shared filters sheet for this category's type.
        activity.findViewById<android.view.View>(R.id.category_recycler_header_filter_btn).performClick()
        awaitUntil("filters sheet") {
            (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .any { it is FiltersDialogFragment }
        }

        viewModel.setSortBy("price_high_low")
        viewModel.applyFilters()
        awaitUntil("most expensive first") { activity.titles().firstOrNull() == "Lamorel Grand Vin 2016" }

        activity.findViewById<android.view.View>(R.id.category_detail_empty_clear_filters_btn).performClick()
        awaitUntil("default order again") { activity.titles().firstOrNull() != "Lamorel Grand Vin 2016" }
    }

    @Test
    fun productCardOpensTheProductDetail() {
        val activity = open("lannorix-cn://category/colour/red")
        awaitUntil("first page") { activity.recycler().adapter.itemCount == 11 }

        activity.recycler().findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<android.view.View>(com.brasaria.grapesgo.R.id.product_card).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, next.component?.className)
        assertNotNull(next.extras?.get("product_id"))
    }
}
