package com.brasaria.stories

import android.app.SearchManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.brasaria.grapesgo.ui.SearchWidget
import timber.log.Timber

class TagWineActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tag_wine_activity)
        setupToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_tag_wine_activity, menu)

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val menuItem = menu.findItem(R.id.menu_item_search)
        val searchView = menuItem.actionView as SearchWidget
        Timber.d("search view: $searchView")

        // Links the widget to this activity's searchable configuration, which decides where
        // submitted queries go.
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(ComponentName(this, TagWineActivity::class.java))
        )

        // Opens the field right away instead of showing only the search icon.
        searchView.isIconified = false

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submission to the SearchView's default handling. Returning
            // true on change marks edits as handled.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String) = true
        })

        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.tag_wine_toolbar))
        // A blank title keeps the activity label off the toolbar.
        supportActionBar?.title = " "
        findViewById<Toolbar>(R.id.tag_wine_toolbar).setNavigationOnClickListener { }
    }
}
