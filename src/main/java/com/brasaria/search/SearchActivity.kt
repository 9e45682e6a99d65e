/*
 * Hosts the search screen by injecting dependencies through a Dagger component built on the app
 * component, showing a toolbar SearchView, and passing typed or delivered queries to
 * SearchViewModel. Text changes also move the navigation host between the suggestions and results
 * destinations. The enter transition is postponed in onCreate and started only once the search
 * view is about to draw. Back and toolbar navigation both finish with the reverse transition.
 */
package com.brasaria.search

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.Window

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OneShotPreDrawListener
import androidx.navigation.Navigation

import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.ui.SearchWidget
import com.brasaria.search.di.DaggerSearchComponent
import com.brasaria.search.ui.search.SearchViewModel
import com.brasaria.search.ui.search.SearchViewModelFactory

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import com.brasaria.search.R

class SearchActivity : AppCompatActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: SearchViewModelFactory

    private val viewModel: SearchViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is set before anything
        // restored during creation can need it.
        initializeDependencyInjector()
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setContentView(R.layout.search_activity)
        setupToolbar()
        // Held until the pre-draw listener added in onCreateOptionsMenu fires.
        supportPostponeEnterTransition()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Enabled callbacks, such as fragment or navigation back handling, take precedence;
        // otherwise the activity exits with its return transition.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            supportFinishAfterTransition()
        }
    }

    override fun finish() {
        super.finish()
        // Replaces the default exit animation with a slide to the right.
        overridePendingTransition(
            com.brasaria.grapesgo.R.anim.slide_in_left,
            com.brasaria.grapesgo.R.anim.slide_out_right
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search_activity, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = menu.findItem(R.id.menu_item_search)
        val searchView = searchItem.actionView as SearchWidget
        // Assumes current activity is the searchable activity
        val searchActivityName = SearchActivity::class.java
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(
                ComponentName(this, searchActivityName)
            )
        )
        // Shows the search view expanded instead of as an icon.
        searchView.isIconified = false

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Looked up when the listener is created, which happens after setContentView has
            // inflated the nav host.
            val navController = Navigation.findNavController(this@SearchActivity, R.id.search_nav_host)

            // Returning false leaves submission to SearchView's default handling.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            // Typing "a" on the suggestions screen searches "a" and navigates to results, while
            // clearing the text on results pops back to suggestions and keeps that destination.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isNotBlank()) {
                    viewModel.search(newText)
                    if (navController.currentDestination?.id != R.id.searchResultsFragment) {
                        navController.navigate(R.id.action_searchSuggestionsFragment_to_searchResultsFragment)
                    }
                } else if (navController.currentDestination?.id == R.id.searchResultsFragment) {
                    navController.popBackStack(R.id.searchSuggestionsFragment, false)
                }
                return true
            }
        })

        // Starts the postponed enter transition on the first pre-draw, then removes itself.
        OneShotPreDrawListener.add(searchView) {
            supportStartPostponedEnterTransition()
        }
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.also { handleIntent(it) }
    }

    private fun handleIntent(intent: Intent) {
        // Does nothing when the intent carries no query extra.
        intent.getStringExtra(SearchManager.QUERY)?.apply {
            val toolbar: Toolbar = findViewById(R.id.search_activity_toolbar)
            val searchView = toolbar.menu.findItem(R.id.menu_item_search).actionView as SearchView
            searchView.setQuery(this, false)
            // Posted so focus is cleared after the current pass of view work.
            searchView.post { searchView.clearFocus() }
            viewModel.search(this)
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.search_activity_toolbar)
        setSupportActionBar(toolbar)
        // A single space keeps the activity label from appearing in the toolbar.
        supportActionBar?.title = " "
        toolbar.setNavigationOnClickListener {
            supportFinishAfterTransition()
        }
    }

    private fun initializeDependencyInjector() {
        DaggerSearchComponent
            .builder()
            .brasaRiaAppComponent(BrasaRiaApp.appComponent)
            .build()
            .inject(this)
    }
}
