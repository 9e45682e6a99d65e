/*
 * Builds the filters button on the bare application context and checks its count badge. A positive
 * count shows the number, and a count of zero hides the badge.
 */
package com.brasaria.category.ui.category

import android.view.View
import android.widget.TextView
import com.brasaria.category.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The button needs no screen, so the plain Application stands in for the app's own.
@Config(application = android.app.Application::class)
class FiltersButtonTest {

    @Test
    fun theCountBadgeShowsOnlyActiveFilters() {
        val button = FiltersButton(RuntimeEnvironment.getApplication())
        val count = button.findViewById<TextView>(R.id.filters_btn_count)

        button.setFiltersCount(2)
        assertEquals(View.VISIBLE, count.visibility)
        assertEquals("2", count.text.toString())

        button.setFiltersCount(0)
        // INVISIBLE rather than GONE is expected, so the hidden badge still keeps its space in the
        // button's layout.
        assertEquals(View.INVISIBLE, count.visibility)
    }
}
