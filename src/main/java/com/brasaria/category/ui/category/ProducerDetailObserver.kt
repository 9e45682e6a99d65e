/*
 * Hides the loader when a producer detail arrives, stores its producer on the fragment and hands
 * the detail to the recycler. It then collects the detail's display item flow into the recycler on
 * the view lifecycle scope. FilterParamsObserver cancels displayItemsJob when the filters change.
 */
package com.brasaria.category.ui.category

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.brasaria.category.R
import com.brasaria.grapesgo.data.repositories.requests.models.ProducerDetail
import com.brasaria.grapesgo.ext.toggleVisibility
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ProducerDetailObserver(private val observer: FilterParamsObserver): Observer<ProducerDetail> {
    var displayItemsJob: Job? = null
    override fun onChanged(t: ProducerDetail?) {
        observer.fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.category_fragment_loader).toggleVisibility(false)

        t!!.let {
            observer.fragment.producer = it.producer
            observer.fragment.requireView().findViewById<CategoryRecyclerView>(R.id.category_detail_recycler).setProducerDetail(it)

            // Cancelling first means a later detail on the same LiveData replaces the running
            // collector instead of adding a second one that also writes lists.
            displayItemsJob?.cancel()
            displayItemsJob = it.displayItems.onEach { list ->
                observer.fragment.requireView().findViewById<CategoryRecyclerView>(R.id.category_detail_recycler).setDisplayItems(list)
            }.launchIn(observer.fragment.viewLifecycleOwner.lifecycleScope)

            // Reading value runs trackScreen. analyticsEvent builds a new Lazy on each call, so
            // each detail delivered here tracks the screen once.
            observer.fragment.analyticsEvent(it.producer).value
        }
    }
}
