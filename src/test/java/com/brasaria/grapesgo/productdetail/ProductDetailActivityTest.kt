/*
 * Opens ProductDetailActivity through deep-link VIEW intents and checks the page against the
 * rule's catalogue. It covers the header and toolbar add button, the variant sheet, bookmarking,
 * unknown ids, category and producer links, and the video-review strip. open builds the activity
 * with the intent and runs it to resumed. text reads a view's text, or null when the view isn't
 * there. scrollTo scrolls the sections list until a view is shown. The shared logIn and logOut
 * helpers set the session before a screen opens, and awaitUntil polls each condition under a
 * label.
 */
package com.brasaria.grapesgo.productdetail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServerRule
import com.brasaria.category.CategoryActivity
import com.brasaria.category.ProducerActivity
import com.brasaria.category.awaitUntil
import com.brasaria.grapesgo.data.models.VideoReview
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

    /**
     * setup() takes the activity through create, start and resume, so the intent has been handled
     * before any wait starts.
     */
    private fun open(uri: String) =
        Robolectric.buildActivity(ProductDetailActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get()

    /**
     * The result is null while the id is not in the hierarchy yet, which lets waits poll before
     * rows are bound.
     */
    private fun ProductDetailActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun deepLinkShowsTheProductAndTheToolbarButtonAddsItToTheBasket() {
        // Signing out first means the bookmark button is checked as a guest sees it.
        logOut()
        val activity = open("lannorix-cn://wine/102")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Second Label 2019" }
        // Only a signed-in user can save the wine to the profile.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.productDetail_bookmark_btn).visibility)
        // The test waits for the price before collapsing the header, so the toolbar button is
        // pressed with its data loaded.
        awaitUntil("toolbar price") { !activity.text(R.id.toolbar_plus_btn_price_textView).isNullOrEmpty() }

        // Collapsing the header shows the toolbar's add button.
        activity.findViewById<AppBarLayout>(R.id.wine_detail_app_bar_layout).setExpanded(false, false)
        awaitUntil("toolbar button") { activity.findViewById<View>(R.id.toolbar_plus_btn).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.toolbar_plus_btn).performClick()

        // The widget id comes from the app module's R, not the one this test package resolves by
        // default.
        val basket = activity.findViewById<BasketWidget>(com.brasaria.grapesgo.R.id.basket_widget)
        awaitUntil("basket widget") { basket.visibility == View.VISIBLE }
    }

    @Test
    fun aProductWithSeveralVariantsOpensTheVariantSheet() {
        // This wine has more than one variant, so the add button opens a chooser instead of adding
        // straight to the basket.
        val activity = open("lannorix-cn://wine/101")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Grand Vin 2016" }

        activity.findViewById<View>(R.id.toolbar_plus_btn).performClick()
        awaitUntil("variant sheet") {
            // The sheet is searched for among the child fragments of each top-level fragment. It
            // counts only once its dialog is actually showing.
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .any { it is AddProductBottomSheetFragment && (it as DialogFragment).dialog?.isShowing == true }
        }
    }

    @Test
    fun theBookmarkQuerySavesTheProductToTheProfile() {
        // The session is needed for the bookmark, and the server records it under user 1, which is
        // checked below.
        logIn(server.server)
        val activity = open("lannorix-cn://wine/102?bookmark=true")
        awaitUntil("product header") { activity.text(R.id.productDetail_name_tv) == "Lamorel Second Label 2019" }
        // The bookmark starts two seconds after the screen opens.
        awaitUntil("saved overlay") {
            activity.findViewById<View>(R.id.wine_detail_saved_to_profile_text).visibility == View.VISIBLE
        }
        // The server keeps bookmarks keyed by product id, so 102 is the product opened above.
        awaitUntil("bookmark on the server") { server.server.accounts.users.first { it.id == 1 }.bookmarks.containsKey(102) }
    }

    @Test
    fun anUnknownProductHidesTheLoaderAndToastsTheError() {
        // The catalogue has no product 999, so the request fails with HTTP 404.
        val activity = open("lannorix-cn://wine/999")
        awaitUntil("loader hidden") { activity.findViewById<View>(R.id.product_detail_loader).visibility != View.VISIBLE }
        // take(8) compares only the status prefix of the toast, so the text that follows it may
        // vary.
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast()?.toString()?.take(8))
        // orEmpty also treats a missing name view as empty.
        assertEquals("", activity.text(R.id.productDetail_name_tv).orEmpty())
    }

    @Test
    fun aWineLinkWithoutANumberEndsAsAnUnknownProductDoes() {
        // A non-numeric id ends exactly like the unknown numeric id: the loader is hidden and a
        // 404 toast is shown.
        val activity = open("lannorix-cn://wine/abc")
        awaitUntil("loader hidden") { activity.findViewById<View>(R.id.product_detail_loader).visibility != View.VISIBLE }
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast()?.toString()?.take(8))
    }

    @Test
    fun aCategoryOfTheProductOpensItsCategoryPage() {
        val activity = open("lannorix-cn://wine/102")
        val sections = activity.findViewById<RecyclerView>(R.id.productDetail_sections_recyclerView)
        var row: CategoryRecyclerView? = null
        awaitUntil("categories row") {
            row = activity.findViewById(com.brasaria.grapesgo.R.id.productCategories_recyclerView)
            // The categories row is bound only once it is scrolled into view. Each check that
            // finds it empty scrolls the list another 200 px.
            if ((row?.childCount ?: 0) == 0) sections.scrollBy(0, 200)
            (row?.childCount ?: 0) > 0
        }
        // A missing slug gives -1, so findViewHolderForAdapterPosition returns null and the !!
        // fails the test.
        val france = row!!.adapter.categories.indexOfFirst { it.slug == "france" }
        row!!.findViewHolderForAdapterPosition(france)!!.itemView.performClick()

        // nextStartedActivity takes the recorded intent off the queue, so each call reads the next
        // start.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, next.component?.className)
        assertEquals("france", next.getStringExtra("category_slug"))
    }

    /** Scrolls the page's sections until the view [id] is in a bound row. */
    private fun <T : View> ProductDetailActivity.scrollTo(id: Int): T {
        // isShown is true only when the view and all its ancestors are visible and attached. An
        // unbound or clipped-out row keeps the scrolling going.
        val sections = findViewById<RecyclerView>(R.id.productDetail_sections_recyclerView)
        var view: T? = null
        awaitUntil("view $id") {
            view = findViewById(id)
            if (view == null || !view!!.isShown) sections.scrollBy(0, 200)
            view?.isShown == true
        }
        return view!!
    }

    @Test
    fun aWineThatAllowsVideoReviewsOffersANewStoryAndItsStoriesOpenThePlayer() {
        val activity = open("lannorix-cn://wine/101")
        val stories = activity.scrollTo<RecyclerView>(com.brasaria.grapesgo.R.id.productReviews_videoReviews_recyclerView)
        // The new-story cell, then the wine's two stories.
        awaitUntil("story strip") { stories.adapter!!.itemCount == 3 && stories.childCount == 3 }

        stories.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(com.brasaria.grapesgo.R.id.story_recycler_new_story_btn).performClick()
        val camera = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.stories.CreateStoryActivity", camera.component?.className)
        // The default of -1 makes a missing wine_id extra fail against 101.
        assertEquals(101, camera.getIntExtra("wine_id", -1))

        // Position 2 is the second story. Because the new-story cell comes first, the player's
        // start index is 2 - 1 = 1.
        stories.findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(com.brasaria.grapesgo.R.id.story_recycler_story_btn).performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.stories.ViewStoriesActivity", player.component?.className)
        assertEquals(1, player.getIntExtra(activity.getString(com.brasaria.grapesgo.R.string.key_start_index), -1))
        // The player receives the wine's full list of two stories, not just the one that was
        // tapped.
        assertEquals(2, player.getParcelableArrayListExtra<VideoReview>(
            activity.getString(com.brasaria.grapesgo.R.string.key_video_reviews))!!.size)
    }

    @Test
    fun theDescriptionButtonOpensTheProducersPage() {
        val activity = open("lannorix-cn://wine/102")
        // The button sits in a lower section, so it has to be scrolled into view before it can be
        // read or clicked.
        val button = activity.scrollTo<Button>(com.brasaria.grapesgo.R.id.productDescription_action_btn)
        assertEquals("More from Château Lamorel", button.text.toString())
        // A text button: its word in the theme's primary colour, not white on the white page.
        assertEquals(activity.getColor(com.brasaria.grapesgo.R.color.colorPrimary), button.currentTextColor)
        button.performClick()

        val next = shadowOf(activity).nextStartedActivity
        // The button starts a producer deep link. resolveActivity checks that the manifest routes
        // that URI to ProducerActivity.
        assertEquals("lannorix-cn://producer/1", next.dataString)
        assertEquals(ProducerActivity::class.java.name, next.resolveActivity(activity.packageManager).className)
    }
}
