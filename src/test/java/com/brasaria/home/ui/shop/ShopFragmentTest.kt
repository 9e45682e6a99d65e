/*
 * Robolectric tests of the shop feed in the home activity, run against the fake server. They cover
 * the basket, bookmarks, the variant choice, the filters onboarding, the colour categories, the
 * red filter and search. card is the shared finder: it scrolls the sections list down, and each
 * horizontal products carousel sideways, in 200-pixel steps until a card's subtitle matches, so a
 * test works wherever the feed places a wine. Most tests log out first so they see the anonymous
 * feed. Activity starts are checked through Robolectric's recorded intents, and server effects
 * through the fake server's lists.
 */
package com.brasaria.home.ui.shop

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.ui.horizontalproducts.ProductCardView
import com.brasaria.grapesgo.ui.horizontalproducts.ProductsRecyclerview
import com.brasaria.home.R
import com.brasaria.home.app
import com.brasaria.grapesgo.ui.dialogs.FiltersDialogFragment
import com.brasaria.home.at
import com.brasaria.home.currentFragment
import com.brasaria.home.findAll
import com.brasaria.account.logIn
import com.brasaria.home.logOut
import com.brasaria.home.nav
import com.brasaria.home.startHome
import com.brasaria.home.ui.home.CategoriesHorizontalSectionLayout
import com.brasaria.home.ui.home.SectionsAdapter
import com.brasaria.home.ui.home.SectionsRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopFragmentTest {

    @get:Rule
    val rule = ApiServerRule()

    /** The first product card whose wine name [matches], scrolling down the feed (and along its carousels) to it. */
    private fun card(activity: com.brasaria.home.HomeActivity, matches: (String) -> Boolean = { true }): ProductCardView {
        val recycler = activity.findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler)
        // A var is needed because the lambda passed to idleUntil assigns the match, and the match
        // is returned after the wait ends.
        var card: ProductCardView? = null
        idleUntil {
            card = recycler.findAll<ProductCardView>().firstOrNull { matches(it.findViewById<TextView>(R.id.wine_card_subtitle).text.toString()) }
            // The list scrolls only when nothing matched, so a card that was just found is not
            // moved off screen before it is returned.
            if (card == null) { recycler.scrollBy(0, 200); recycler.findAll<ProductsRecyclerview>().forEach { it.scrollBy(200, 0) } }
            card != null
        }
        return card!!
    }

    @Test
    fun addingACardsSingleVariantFillsTheBasketAndTheBasketOpensCheckout() {
        logOut()
        val activity = startHome()
        val card = card(activity)
        // This plus button adds the card's single variant, and the basket widget turns visible
        // once the basket holds an item.
        card.findViewById<View>(R.id.wine_card_plus_btn).performClick()
        val basket = activity.findViewById<View>(R.id.basket_widget)
        idleUntil { basket.visibility == View.VISIBLE }
        basket.performClick()
        assertEquals("com.brasaria.checkout.CheckoutActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSignedInUserWithNoAddressIsSentToThePostcodeLookup() {
        logIn(rule.server, "+8613900139000")
        val activity = startHome()
        // peekNextStartedActivity leaves the intent in the record, so the next line can take it
        // and read its extra.
        idleUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == "com.brasaria.account.PostcodeLookupActivity" }
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("zero_addresses_detected", false))
    }

    @Test
    fun bookmarkingACardSavesItOnTheServer() {
        logIn(rule.server, "+8613900139000")
        val activity = startHome()
        card(activity).findViewById<View>(R.id.wine_card_bookmark_btn).performClick()
        // The test passes once user 2 has any bookmark stored on the fake server.
        idleUntil { rule.server.accounts.users.first { it.id == 2 }.bookmarks.isNotEmpty() }
    }

    @Test
    fun aCardWithSeveralVariantsOpensTheVariantSheet() {
        logOut()
        val activity = startHome()
        // Lamorel, recommended after the sections, comes in two sizes, so its plus button asks which one.
        card(activity) { it == "Lamorel Grand Vin 2016" }.findViewById<View>(R.id.wine_card_plus_btn).performClick()
        activity.at(R.id.addProductDialog)
        // The variant dialog receives the product id as an int argument under key_product_id; 101
        // is the Lamorel product on the fake server.
        val productId = activity.nav().currentBackStackEntry!!.arguments!!.getInt(activity.getString(R.string.key_product_id))
        assertEquals(101, productId)
    }

    /** A first start, logged out, as far as the filters onboarding dialog. */
    private fun startAtOnboarding(): Pair<com.brasaria.home.HomeActivity, DialogFragment> {
        logOut()
        val activity = startHome(onboardingSeen = false)
        activity.at(R.id.onBoardingDialog)
        // The onboarding dialog is the last child fragment of the nav host fragment. It is cast to
        // DialogFragment so tests can reach both its view and its Dialog.
        return activity to (activity.supportFragmentManager.findFragmentById(R.id.home_nav_host)!!).childFragmentManager.fragments.last() as DialogFragment
    }

    @Test
    fun firstStartShowsTheFiltersOnboardingUntilItIsFinished() {
        val (activity, dialog) = startAtOnboarding()
        val next = dialog.requireView().findViewById<Button>(R.id.filters_onboarding_next_btn)
        // Next is clicked three times, with the looper idled after each click so every page change
        // runs before the following click.
        repeat(3) { next.performClick(); shadowOf(android.os.Looper.getMainLooper()).idle() }
        // Finishing the onboarding writes seen_filters_onboarding, and then the shop destination
        // must be current.
        idleUntil { AppPreferences(app).getBoolean("seen_filters_onboarding", false) }
        activity.at(R.id.shopFragment)
    }

    @Test
    fun backClosesTheFiltersOnboardingWithItsHighlightForGood() {
        val (activity, dialog) = startAtOnboarding()
        val decor = activity.window.decorView as ViewGroup
        // Counts the direct children of the decor view whose class comes from the
        // me.samlss.lighter package, which are the highlight overlays drawn over the onboarding.
        val highlights = { (0 until decor.childCount).count { decor.getChildAt(it).javaClass.name.startsWith("me.samlss.lighter") } }
        assertEquals(1, highlights())
        // Back on the Dialog itself must also remove the overlay and still write the seen flag, so
        // the onboarding does not return on a later start.
        dialog.requireDialog().onBackPressed()
        activity.at(R.id.shopFragment)
        assertEquals(0, highlights())
        assertTrue(AppPreferences(app).getBoolean("seen_filters_onboarding", false))
    }

    @Test
    fun theWineColourButtonsOpenTheirCategory() {
        logOut()
        val activity = startHome()
        val recycler = activity.findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler)
        // The colour buttons belong to a section that loads later, so the test waits until the red
        // button is laid out.
        idleUntil { recycler.findViewById<View>(R.id.wine_category_btn_red) != null }
        recycler.findViewById<View>(R.id.wine_category_btn_red).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.brasaria.category.CategoryActivity", started.component!!.className)
        // The category screen is told the kind of category through category_type and which one
        // through category_slug.
        assertEquals("wine_color", started.getStringExtra("category_type"))
        assertEquals(activity.getString(R.string.category_slug_red_wine), started.getStringExtra("category_slug"))
    }

    @Test
    fun aColourSectionOfTwoOpensTheirCategoriesAndItsEmptyThirdButtonNothing() {
        // The shop sells no rosé or sparkling, so "Shop by colour" brings two categories for its three buttons.
        (rule.server.catalogue.categories as MutableList).removeAll { it["slug"] == "rose-wine" || it["slug"] == "sparkling-wine" }
        logOut()
        val activity = startHome()
        val recycler = activity.findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler)
        var section: CategoriesHorizontalSectionLayout? = null
        idleUntil {
            section = recycler.findAll<CategoriesHorizontalSectionLayout>().firstOrNull()
            // Scrolls down 200 pixels at a time until a categories section is laid out.
            if (section == null) recycler.scrollBy(0, 200)
            section != null
        }
        // The empty option 3 is clicked first, then option 2, which is filled with the white-wine
        // category.
        section!!.findViewById<View>(R.id.occasion_section_option_3).performClick()
        section!!.findViewById<View>(R.id.occasion_section_option_2).performClick()
        // Only the filled button opens a category (the shop may ask for permissions too).
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }
            .filter { it.component?.className == "com.brasaria.category.CategoryActivity" }.map { it.getStringExtra("category_slug") }
        // generateSequence drains every recorded start, so a category start from option 3 would
        // add a second slug and break the equality with a one-item list.
        assertEquals(listOf(activity.getString(R.string.category_slug_white_wine)), opened.toList())
    }

    @Test
    fun theRedFilterShowsOnlyTheServersRedWines() {
        logOut()
        val activity = startHome()
        activity.findViewById<View>(R.id.shop_fragment_filters_btn).performClick()
        // The filters dialog becomes the current fragment once it is shown; the as? cast gives
        // null until then.
        idleUntil { (activity.currentFragment() as? FiltersDialogFragment)?.view != null }
        activity.currentFragment().requireView().apply {
            findViewById<View>(R.id.filters_dialog_red_btn).performClick()
            findViewById<View>(R.id.filters_dialog_done_btn).performClick()
        }
        val recycler = activity.findViewById<SectionsRecyclerView>(R.id.shop_fragment_sections_recycler)
        // The test waits for both the adapter's DATA state and at least one card, so the check
        // below cannot pass on an empty feed.
        idleUntil { recycler.adapter.filtersState == SectionsAdapter.FiltersState.DATA && recycler.findAll<ProductCardView>().isNotEmpty() }
        // The red wines are the server products whose categories include the red slug. Every shown
        // subtitle must be one of their names, and the shown list is the failure message.
        val reds = rule.server.catalogue.products.filter { activity.getString(R.string.category_slug_red_wine) in it.categories }.map { it.name }
        val shown = recycler.findAll<ProductCardView>().map { it.findViewById<TextView>(R.id.wine_card_subtitle).text.toString() }
        assertTrue(shown.toString(), reds.containsAll(shown))
    }

    @Test
    fun theSearchBarOpensSearch() {
        logOut()
        val activity = startHome()
        // The search bar's frame layout itself handles the click.
        activity.findViewById<View>(R.id.shop_frame_layout).performClick()
        assertEquals("com.brasaria.search.SearchActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
