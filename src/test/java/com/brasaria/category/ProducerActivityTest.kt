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
    fun deepLinkShowsTheProducerAndTheirWines() {
        val activity = Robolectric.buildActivity(
            ProducerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("lannorix-cn://producer/1"))
        ).setup().get()
        val recycler = activity.findViewById<CategoryRecyclerView>(R.id.category_detail_recycler)

        // Header row plus the producer's three wines.
        awaitUntil("producer's wines") { recycler.adapter.itemCount == 4 }
        assertEquals("Château Lamorel", activity.findViewById<TextView>(R.id.category_recycler_header_title).text.toString())
    }
}
