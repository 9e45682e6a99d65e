/*
 * A vertical list that installs its own CreditsAdapter and offers submit methods for the paged
 * credits and the summary. It acts as the adapter's listener itself and forwards breakdown clicks
 * to an optional delegate.
 */
package com.brasaria.account.ui.credits

import android.content.Context
import android.util.AttributeSet
import androidx.paging.PagedList
import com.brasaria.grapesgo.data.models.Credit
import timber.log.Timber

class CreditsRecyclerView(context: Context, attrs: AttributeSet) : androidx.recyclerview.widget.RecyclerView(context,
    attrs), CreditsAdapter.Listener {

    interface Listener : CreditsAdapter.Listener

    var delegate: Listener? = null

    init {
        adapter = CreditsAdapter(this)
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context,
            androidx.recyclerview.widget.RecyclerView.VERTICAL,
            false)
    }

    override fun onCreditsBreakdownActionClick(action: Int) {
        // With no delegate set, the click is dropped.
        delegate?.onCreditsBreakdownActionClick(action)
    }

    /**
     * The cast holds while the adapter installed in init is the one in place, and it lets callers
     * reach submitList and summary directly.
     */
    override fun getAdapter() = super.getAdapter() as CreditsAdapter

    fun submitList(creditsList: PagedList<Credit>) {
        Timber.d("submitting list")
        adapter.submitList(creditsList)
    }

    fun submitCreditsSummary(creditsSummary: Credit.Summary?) {
        adapter.summary = creditsSummary
    }

}
