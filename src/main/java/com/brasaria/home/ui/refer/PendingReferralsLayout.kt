/*
 * Inflates a merge layout directly into this ConstraintLayout and forwards setReferrals to the
 * inner recycler view.
 */
package com.brasaria.home.ui.refer

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.brasaria.grapesgo.data.models.User
import com.brasaria.home.R

import kotlinx.android.synthetic.main.merge_pending_referrals_layout.view.*

class PendingReferralsLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        inflate(context, R.layout.merge_pending_referrals_layout, this)
    }

    fun setReferrals(referrals: List<User>) {
        pendingReferralsLayout_recyclerView.setReferrals(referrals)
    }
}
