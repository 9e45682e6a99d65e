package com.brasaria.grapesgo.productdetail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import com.brasaria.category.CategoryActivity
import com.brasaria.category.awaitUntil
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment
import com.brasaria.grapesgo.ui.BasketWidget
import com.brasaria.grapesgo.ui.CategoryRecyclerView
import com.brasaria.account.logIn
import com.brasaria.home.logOut
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {

    @get:Rule
    val server = ApiServerRule()

    private fun open(uri: String) =
        Robolectric.buildActivity(ProductDetailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    private fun ProductDetailActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun deepLinkShowsTheProductAndTheToolbarButtonAddsItToTheBasket() {
        logOut()
        val activity = open("lannorix-cn://wine/102")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Second Label 2019" }
        // Only a signed-in user can save the wine to the profile.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.productDetail_bookmark_btn).visibility)
        awaitUntil("toolbar price") { !activity.text(R.id.toolbar_plus_btn_price_textView).isNullOrEmpty() }

        // Collapsing the header shows the toolbar's add button.
        activity.findViewById<AppBarLayout>(R.id.wine_detail_app_bar_layout).setExpanded(false, false)
        awaitUntil("toolbar button") { activity.findViewById<View>(R.id.toolbar_plus_btn).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.toolbar_plus_btn).performClick()

        val basket = activity.findViewById<BasketWidget>(com.brasaria.grapesgo.R.id.basket_widget)
        awaitUntil("basket widget") { basket.visibility == View.VISIBLE }
    }

    @Test
    fun aProductWithSeveralVariantsOpensTheVariantSheet() {
        val activity = open("lannorix-cn://wine/101")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Grand Vin 2016" }

        activity.findViewById<View>(R.id.toolbar_plus_btn).performClick()
        awaitUntil("variant sheet") {
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .any { it is AddProductBottomSheetFragment && (it as DialogFragment).dialog?.isShowing == true }
        }
    }

    @Test
    fun theBookmarkQuerySavesTheProductToTheProfile() {
        logIn(server.server)
        val activity = open("lannorix-cn://wine/102?bookmark=true")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Second Label 2019" }
        // The bookmark starts two seconds after the screen opens.
        awaitUntil("saved overlay") {
            activity.findViewById<View>(R.id.wine_detail_saved_to_profile_text).visibility == View.VISIBLE
        }
        awaitUntil("bookmark on the server") { server.server.accounts.users.first { it.id == 1 }.bookmarks.containsKey(102) }
    }

    @Test
    fun anUnknownProductHidesTheLoaderAndToastsTheError() {
        val activity = open("lannorix-cn://wine/999")
        awaitUntil("loader hidden") { activity.findViewById<View>(R.id.product_detail_loader).visibility != View.VISIBLE }
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast()?.toString()?.take(8))
        assertEquals("", activity.text(R.id.productDetail_name_tv).orEmpty())
    }

    @Test
    fun aCategoryOfTheProductOpensItsCategoryPage() {
        val activity = open("lannorix-cn://wine/102")
        val sections = activity.findViewById<RecyclerView>(R.id.productDetail_sections_recyclerView)
        var row: CategoryRecyclerView? = null
        awaitUntil("categories row") {
            row = activity.findViewById(com.brasaria.grapesgo.R.id.productCategories_recyclerView)
            if ((row?.childCount ?: 0) == 0) sections.scrollBy(0, 200)
            (row?.childCount ?: 0) > 0
        }
        val france = row!!.adapter.categories.indexOfFirst { it.slug == "france" }
        row!!.findViewHolderForAdapterPosition(france)!!.itemView.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, next.component?.className)
        assertEquals("france", next.getStringExtra("category_slug"))
    }
}
