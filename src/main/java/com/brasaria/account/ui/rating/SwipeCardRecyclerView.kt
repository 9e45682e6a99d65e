/*
 * A vertical card list that sets up its own adapter, layout manager and item decoration, so code
 * or layouts that create it don't need to.
 */
package com.brasaria.account.ui.rating

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SwipeCardRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {

        // All three constructors repeat this setup; change all three together. Views inflated from
        // XML use the two-argument form, so a mismatch would give different lists depending on how
        // they were created.
        adapter = SwipeCardAdapter()
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        addItemDecoration(CardOverlapDecoration())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        adapter = SwipeCardAdapter()
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        addItemDecoration(CardOverlapDecoration())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        adapter = SwipeCardAdapter()
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        addItemDecoration(CardOverlapDecoration())
    }

}
