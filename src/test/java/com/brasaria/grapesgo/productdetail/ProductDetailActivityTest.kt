package com.brasaria.grapesgo.productdetail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import apiserver.ApiServerRule
import com.brasaria.category.awaitUntil
import com.brasaria.grapesgo.ui.AddProductBottomSheetFragment
import com.brasaria.grapesgo.ui.BasketWidget
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {

    @get:Rule
    val server = ApiServerRule()

    private fun open(uri: String) =
        Robolectric.buildActivity(ProductDetailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    private fun ProductDetailActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun deepLinkShowsTheProductAndTheToolbarButtonAddsItToTheBasket() {
        val activity = open("lannorix-cn://wine/102")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Second Label 2019" }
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
    fun bookmarkQueryShowsTheSavedToProfileOverlay() {
        val activity = open("lannorix-cn://wine/102?bookmark=true")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Second Label 2019" }
        // The bookmark starts two seconds after the screen opens.
        awaitUntil("saved overlay") {
            activity.findViewById<View>(R.id.wine_detail_saved_to_profile_text).visibility == View.VISIBLE
        }
    }

    @Test
    fun anUnknownProductHidesTheLoaderAndShowsNoProduct() {
        val activity = open("lannorix-cn://wine/999")
        awaitUntil("loader hidden") { activity.findViewById<View>(R.id.product_detail_loader).visibility != View.VISIBLE }
        assertEquals(null, activity.text(R.id.productDetail_name_tv))
    }
}
