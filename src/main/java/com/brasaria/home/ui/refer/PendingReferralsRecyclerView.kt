/*
 * Horizontal list of pending referrals with 24 dp between items. The adapter is created at
 * construction, with the unwrapped context cast to ReferralListener, so inflating this view in a
 * context that lacks that interface throws. setReferrals hands the list to the adapter, which
 * redraws every row.
 */
package com.brasaria.home.ui.refer

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.ext.dpToPx
import com.brasaria.grapesgo.ext.unwrap
import com.brasaria.grapesgo.ui.LinearSpacingItemDecoration
import com.brasaria.grapesgo.ui.ReferralListener

class PendingReferralsRecyclerView(context: Context, attrs: AttributeSet) :
        RecyclerView(context, attrs) {

    init {
        // here we set, layout manager, adapter and item decorations
        adapter = PendingReferralAdapter(context.unwrap() as ReferralListener)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val spacing = dpToPx(24)
        val itemDecoration = LinearSpacingItemDecoration(spacing, orientation = LinearLayoutManager.HORIZONTAL)
        addItemDecoration(itemDecoration)
    }

    override fun getAdapter(): PendingReferralAdapter {
        // This cast only holds while the adapter set in init is in place; setting an adapter of
        // another type makes it throw.
        return super.getAdapter() as PendingReferralAdapter
    }

    fun setReferrals(referrals: List<User>) {
        getAdapter().referrals = referrals
    }
}
