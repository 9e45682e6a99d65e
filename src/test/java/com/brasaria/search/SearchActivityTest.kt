/*
 * Drives SearchActivity under Robolectric against the ApiServerRule's server, covering
 * suggestions, sectioned results, back navigation, recent searches, the system search intent and
 * the no-results fallback. Each test builds the activity with start(). It then types through
 * search(), which first waits for the toolbar menu to inflate, since the SearchView exists only as
 * that menu's action view. Results arrive asynchronously, so the RecyclerViews are polled with
 * awaitUntil. texts() reads one TextView id from every attached row, so assertions see only rows
 * currently laid out, not the adapter's full data. Clicks are checked through Robolectric's record
 * of the next started activity rather than by running it.
 */
package com.brasaria.search

import android.app.SearchManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServerRule
import com.brasaria.category.awaitUntil
import com.brasaria.grapesgo.productdetail.ProductDetailActivity
import com.brasaria.search.ui.search.SearchResultsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /**
     * As a JUnit rule the stub API server is brought up around each test, so every test's network
     * calls reach it.
     */
    @get:Rule
    val server = ApiServerRule()

    /**
     * setup() drives the activity through create, start and resume and makes it visible before the
     * controller is returned.
     */
    private fun start() = Robolectric.buildActivity(
        SearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
    ).setup()

    /**
     * findItem gives nothing until the toolbar menu has been inflated, so this only works after
     * search() or an explicit wait on the menu size.
     */
    private fun SearchActivity.searchView() = findViewById<Toolbar>(R.id.search_activity_toolbar)
        .menu.findItem(R.id.menu_item_search).actionView as SearchView

    /** Types [query] once the search view is up and waits for more than [rows] result rows. */
    private fun SearchActivity.search(query: String, rows: Int = 0) {
        // An empty menu means the search item is not there yet and searchView() would find no
        // item.
        awaitUntil("search view") { findViewById<Toolbar>(R.id.search_activity_toolbar).menu.size() > 0 }
        // Passing false sets the text without submitting, so the results below come from the view
        // reacting to the text change.
        searchView().setQuery(query, false)
        // A results list not yet in the hierarchy counts as zero rows. With the default rows of 0,
        // one row is enough; rows = 1 waits for at least two.
        awaitUntil("results") { findViewById<RecyclerView>(R.id.search_results_recycler)?.childCount ?: 0 > rows }
    }

    /**
     * mapNotNull drops rows lacking the given view, such as header rows when reading result text,
     * so the list holds only rows of the matching kind.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(id)?.text?.toString()
    }

    @Test
    fun typingShowsResultsInSectionsAndAResultOpensTheWine() {
        val activity = start().get()
        val suggestions = activity.findViewById<RecyclerView>(R.id.search_suggestions_recycler)
        // The suggestions header and the server's two suggestion sections.
        awaitUntil("suggestions") { suggestions.adapter!!.itemCount == 3 }

        // Typing the producer's name should bring back results grouped under section headers.
        activity.search("Lamorel")
        val results = activity.findViewById<RecyclerView>(R.id.search_results_recycler)
        // Waiting for the header text proves the results are sectioned, not merely that some rows
        // arrived.
        awaitUntil("wine section") { results.texts(R.id.search_result_section_header_title).contains("Wines") }

        // The row is found among attached children only, so it must be laid out on screen; first
        // throws if no row has that text.
        val wine = (0 until results.childCount).map { results.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.search_result_text)?.text?.toString() == "Lamorel Grand Vin 2016" }
        wine.performClick()

        // nextStartedActivity hands back the intent the click started without running that
        // activity, so the target class and extras can be inspected directly.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, next.component?.className)
        // The default of -1 makes a missing extra fail against the expected product id 101.
        assertEquals(101, next.getIntExtra("product_id", -1))
    }

    @Test
    fun backFromResultsShowsTheSuggestionsAndBackAgainCloses() {
        val activity = start().get()
        activity.search("Lamorel")

        // The first back press leaves the results and brings the suggestions back instead of
        // closing.
        activity.onBackPressed()
        awaitUntil("suggestions") { activity.findViewById<View>(R.id.search_suggestions_recycler)?.isShown == true }
        assertFalse(activity.isFinishing)

        // With the suggestions showing, a second back press finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aClickedResultsQueryComesBackAsARecentSearch() {
        val first = start().get()
        // rows = 1 waits for at least two attached rows before looking for one with result text.
        first.search("Valcerro", 1)
        val results = first.findViewById<RecyclerView>(R.id.search_results_recycler)
        (0 until results.childCount).map { results.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.search_result_text) != null }.performClick()

        // A fresh activity reads the recent searches, so the clicked query must have been stored
        // outside the first instance.
        val second = start().get()
        val suggestions = second.findViewById<RecyclerView>(R.id.search_suggestions_recycler)
        // Equality with a one-item list means exactly one recent-search row is attached and it
        // holds the clicked query.
        awaitUntil("recent search") { suggestions.texts(R.id.recent_search_query) == listOf("Valcerro") }
    }

    @Test
    fun theSystemSearchIntentRunsTheQuery() {
        // The controller is kept so a new intent can be delivered to the running instance.
        val controller = start()
        val activity = controller.get()
        // Waits for the menu so searchView() below can find the search item.
        awaitUntil("search view") { activity.findViewById<Toolbar>(R.id.search_activity_toolbar).menu.size() > 0 }

        // newIntent delivers ACTION_SEARCH to the existing activity through onNewIntent, as
        // happens when a search is launched while it is already on top.
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Rioja"))
        assertEquals("Rioja", activity.searchView().query.toString())
        awaitUntil("results") {
            activity.findViewById<RecyclerView>(R.id.search_results_recycler)
                ?.texts(R.id.search_result_text)?.contains("Sierra Alta Rioja Reserva 2017") == true
        }
    }

    @Test
    fun noResultsShowsTheSuggestionsThatSearchAgainAndEachFindsWines() {
        val activity = start().get()
        awaitUntil("search view") { activity.findViewById<Toolbar>(R.id.search_activity_toolbar).menu.size() > 0 }
        // A query that matches nothing, so the results list falls back to its suggestion rows.
        activity.searchView().setQuery("zzz", false)
        // Read from the resources so the test follows whatever the array holds.
        val suggestions = activity.resources.getStringArray(R.array.search_suggestions).toList()
        // The fallback counts as shown once the first result-text row reads the first suggestion.
        awaitUntil("suggestion rows") {
            activity.findViewById<RecyclerView>(R.id.search_results_recycler)
                ?.texts(R.id.search_result_text)?.firstOrNull() == suggestions.first()
        }
        val results = activity.findViewById<RecyclerView>(R.id.search_results_recycler)
        (0 until results.childCount).map { results.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.search_result_text)?.text?.toString() == suggestions.first() }.performClick()

        // A suggestion row starts SearchActivity again with the suggestion as SearchManager.QUERY,
        // rather than opening a product.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, next.component?.className)
        assertEquals(suggestions.first(), next.getStringExtra(SearchManager.QUERY))

        // Every suggestion finds wines in the catalogue.
        val adapter = results.adapter as SearchResultsAdapter
        // Each suggestion is typed into the same activity; the check reads the adapter's data
        // instead of views, so wines off screen still count.
        for (suggestion in suggestions) {
            activity.searchView().setQuery(suggestion, false)
            awaitUntil("wines for $suggestion") {
                // A null searchResult before the new result arrives counts as not yet, so this
                // passes only when some product name contains the suggestion.
                adapter.searchResult?.products?.any { it.product.name.contains(suggestion) } == true
            }
        }
    }
}
