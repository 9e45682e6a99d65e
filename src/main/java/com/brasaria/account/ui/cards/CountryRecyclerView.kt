/*
 * A vertical country list that passes the adapter's selection on to an optional outside listener.
 * Each constructor creates its own adapter and layout manager, so the view works the same whether
 * it is built in code or inflated from XML.
 */
package com.brasaria.account.ui.cards

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.account.ui.cards.CountryAdapter.CountrySelectionListener
import java.util.Locale

class CountryRecyclerView : RecyclerView, CountrySelectionListener {

    constructor(context: Context) : super(context) {
        adapter = CountryAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = CountryAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        adapter = CountryAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * This is null by default, and while it is null, selections are dropped.
     */
    var countrySelectionListener: CountrySelectionListener? = null

    /**
     * The view itself is the adapter's listener, so callers can replace countrySelectionListener
     * at any time without creating a new adapter.
     */
    override fun onCountrySelected(locale: Locale) {
        countrySelectionListener?.onCountrySelected(locale)
    }
}
