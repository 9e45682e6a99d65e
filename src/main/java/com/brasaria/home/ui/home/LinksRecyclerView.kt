/*
 * Packages a vertically scrolling link list with its own LinkAdapter and a custom divider between
 * rows. Each constructor repeats the same setup, so views built from code or from XML behave
 * alike. Taps travel from the adapter to this view's onLinkClicked and then on to delegate.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.Link
import com.brasaria.home.R

class LinksRecyclerView : RecyclerView, LinkClickListener {
    constructor(context: Context) : super(context) {
        adapter = LinkAdapter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            .apply { ContextCompat.getDrawable(context, R.drawable.link_recycler_item_divider)?.let { setDrawable(it) } })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = LinkAdapter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            .apply { ContextCompat.getDrawable(context, R.drawable.link_recycler_item_divider)?.let { setDrawable(it) } })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        adapter = LinkAdapter(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            .apply { ContextCompat.getDrawable(context, R.drawable.link_recycler_item_divider)?.let { setDrawable(it) } })
    }

    /**
     * Assumes the adapter is still the LinkAdapter set in the constructor; the cast throws if it
     * was replaced.
     */
    fun setLinks(links: List<Link>) {
        (adapter as LinkAdapter).links = links
    }

    /**
     * While this is null, link taps are dropped.
     */
    var delegate: LinkClickListener? = null

    override fun onLinkClicked(uri: String) {
        delegate?.onLinkClicked(uri)
    }
}
