/*
 * Shows a reviews section header and feeds a LiveData list of wines with their latest review into
 * the nested ReviewsRecyclerView. The view is its own LifecycleOwner. bindSection stores the
 * LiveData and observes it, and attaching or detaching from the window moves the lifecycle and
 * adds or drops the observer. Each emitted list is logged and submitted to the recycler's adapter.
 */
package com.brasaria.home.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.brasaria.grapesgo.data.db.requests.WineWithLatestReviewAndLineItems
import com.brasaria.grapesgo.data.models.Section
import com.brasaria.home.R
import timber.log.Timber

class ReviewsSectionLayout(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), LifecycleOwner {

    private val registry = LifecycleRegistry(this)

    private var displayItemsLiveData: LiveData<List<WineWithLatestReviewAndLineItems>>? = null
    private val itemObserver =
        Observer<List<WineWithLatestReviewAndLineItems>> { items: List<WineWithLatestReviewAndLineItems> ->
            items.forEach { wine ->
                Timber.d("Wine ID: ${wine.wine.id}")
                Timber.i("Wine Review: ${wine.review}")
            }
            // The recycler is looked up by id on every emission, in the views merged in by init.
            findViewById<ReviewsRecyclerView>(R.id.reviews_section_reviews_recycler).adapter.submitList(
                items
            )
        }

    init {
        View.inflate(context, R.layout.merge_reviews_section, this)
    }

    override fun getLifecycle(): Lifecycle = registry

    /**
     * Attaching drives the lifecycle to RESUMED; detaching steps it back to CREATED and drops the
     * observer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // Re-adding the same observer with this same owner is accepted by LiveData, so an earlier
        // observe from bindSection does no harm.
        displayItemsLiveData?.observe(this, itemObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // ON_STOP only lowers the state to CREATED, not DESTROYED, so LiveData would keep the
        // observer registered unless it is removed here.
        displayItemsLiveData?.removeObserver(itemObserver)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Swaps in a new source, so the recycler only reflects the most recently bound section's
     * LiveData.
     */
    private fun setDisplayItems(items: LiveData<List<WineWithLatestReviewAndLineItems>>) {
        // stop observing the previous LiveData
        displayItemsLiveData?.removeObserver(itemObserver)
        displayItemsLiveData = items
        // Until the view is attached the lifecycle is below STARTED, so LiveData holds delivery
        // back until onAttachedToWindow resumes it.
        items.observe(this, itemObserver)
    }

    fun bindSection(section: Section.Reviews) {
        findViewById<TextView>(R.id.reviews_section_title).text = section.header
        setDisplayItems(section.reviews)
    }
}
