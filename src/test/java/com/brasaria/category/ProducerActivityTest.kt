/*
 * Opens the producer screen through its custom-scheme deep link, served by the rule's API server.
 * It then checks that the producer's wines load one page at a time as the list scrolls, with the
 * header row counted in the adapter's items.
 */
package com.brasaria.category

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import apiserver.ApiServerRule
import com.brasaria.category.ui.category.CategoryRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProducerActivityTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun deepLinkShowsTheProducerAndPagesThroughTheirWines() {
        // With two wines per page, the three wines arrive as two and then one. The item count
        // therefore goes from 3 (header plus two) to 4.
        server.server.catalogue.pageSize = 2
        val activity = Robolectric.buildActivity(
            ProducerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://producer/1"))
        ).setup().get()
        val recycler = activity.findViewById<CategoryRecyclerView>(R.id.category_detail_recycler)

        // Header row plus the first page of the producer's three wines, then the rest on scrolling.
        awaitUntil("first page") { recycler.adapter.itemCount == 3 }
        assertEquals("Château Lamorel", activity.findViewById<TextView>(R.id.category_recycler_header_title).text.toString())

        // The second page is only awaited after this scroll, so the test relies on scrolling, not
        // elapsed time, to ask for more wines.
        recycler.scrollBy(0, 400)
        awaitUntil("second page") { recycler.adapter.itemCount == 4 }
    }
}
