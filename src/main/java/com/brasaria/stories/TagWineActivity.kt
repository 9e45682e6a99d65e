/*
 * Lets the user search for a wine and pick one to tag. Queries arrive as ACTION_SEARCH intents,
 * either in the launching intent or later through onNewIntent. Each new query detaches the
 * observer of the previous results before observing its own. Tapping a wine returns its id as
 * RESULT_OK and closes. The options menu connects the search widget to this activity's searchable
 * configuration.
 */
package com.brasaria.stories

import android.app.Activity
import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.ui.SearchWidget
import com.brasaria.stories.ui.tagwine.TaggableWinesAdapter
import timber.log.Timber

class TagWineActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tag_wine_activity)
        setupToolbar()
        // taggableWinesAdapter() casts the RecyclerView's adapter, so a TaggableWinesAdapter must
        // already be attached by this point.
        taggableWinesAdapter().listener = { wineId ->
            // CreateStoryFragment reads the tagged wine under "wine_id".
            setResult(Activity.RESULT_OK, Intent().putExtra("wine_id", wineId))
            finish()
        }
        search(intent)
    }

    /**
     * The search widget delivers a submitted query here (singleTop, ACTION_SEARCH).
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        search(intent)
    }

    private var stopPreviousSearch: (() -> Unit)? = null

    private fun search(intent: Intent) {
        // Intents without ACTION_SEARCH or without a query string are ignored, so a plain launch
        // shows an empty list until the user submits a query.
        if (intent.action != Intent.ACTION_SEARCH) return
        val query = intent.getStringExtra(SearchManager.QUERY) ?: return
        // Removing the previous query's observers stops a late result for an old query from
        // overwriting the list.
        stopPreviousSearch?.invoke()
        val searchResults = BrasaRiaApp.appComponent.searchRepository().search(query).getAsLiveData()
        searchResults.observe(this, Observer { result ->
                taggableWinesAdapter().wines = result.products.map { it.product }
            })
        // The lambda captures only this query's LiveData, so the next search detaches exactly this
        // one.
        stopPreviousSearch = { searchResults.removeObservers(this) }
    }

    private fun taggableWinesAdapter() =
        findViewById<RecyclerView>(R.id.tag_wine_recycler).adapter as TaggableWinesAdapter

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_tag_wine_activity, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val menuItem = menu.findItem(R.id.menu_item_search)
        val searchView = menuItem.actionView as SearchWidget
        Timber.d("search view: $searchView")

        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(ComponentName(this, TagWineActivity::class.java))
        )

        // Shows the search field expanded instead of as an icon.
        searchView.isIconified = false

        // Returning false on submit leaves submission to SearchView, which sends the ACTION_SEARCH
        // intent handled in onNewIntent. Text changes alone never start a search here.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String) = true
        })

        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.tag_wine_toolbar))
        supportActionBar?.title = " "
        // Finishing here sets no result, so the caller receives RESULT_CANCELED.
        findViewById<Toolbar>(R.id.tag_wine_toolbar).setNavigationOnClickListener { finish() }
    }
}
