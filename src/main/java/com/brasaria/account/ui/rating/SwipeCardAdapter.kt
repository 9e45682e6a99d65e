/*
 * Adapter for a RecyclerView of swipe cards; each holder inflates recycler_swipe_card and exposes
 * its root as a LayoutContainer.
 */
package com.brasaria.account.ui.rating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brasaria.account.R
import kotlinx.android.extensions.LayoutContainer

class SwipeCardAdapter
    : RecyclerView.Adapter<SwipeCardAdapter.SwipeCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeCardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recycler_swipe_card, parent, false)
        return SwipeCardViewHolder(view)
    }

    // The count is fixed at ten whatever the data, and onBindViewHolder changes nothing per
    // position.
    override fun getItemCount() = 10

    override fun onBindViewHolder(holder: SwipeCardViewHolder, position: Int) {}

    class SwipeCardViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
