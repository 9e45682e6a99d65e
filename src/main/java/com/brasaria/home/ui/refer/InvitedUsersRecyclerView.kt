/*
 * A RecyclerView that creates its own referral adapter and vertical layout, then passes list, user
 * and meta updates on to that adapter.
 */
package com.brasaria.home.ui.refer

import android.content.Context
import android.util.AttributeSet

import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Referral

class InvitedUsersRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    init {
        // The inflating context must implement FragmentInteractionListener; otherwise the cast
        // fails while the view is being constructed.
        setAdapter(InvitedUserAdapter(context as ReferFragment.FragmentInteractionListener))
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Narrows the return type so that callers get the referral adapter directly.
     */
    override fun getAdapter(): InvitedUserAdapter =
        super.getAdapter() as InvitedUserAdapter

    fun submitList(list: PagedList<Referral>) {
        getAdapter().submitList(list)
    }

    fun setCurrentUser(currentUser: CurrentUser?) {
        getAdapter().currentUser = currentUser
    }

    fun setReferralMeta(meta: Referral.Meta?) {
        getAdapter().referralMeta = meta
    }
}
