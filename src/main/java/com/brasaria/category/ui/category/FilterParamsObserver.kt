package com.brasaria.category.ui.category

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import com.brasaria.category.R
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.network.params.FilterParams

/**
 * Each filter change shows the loader and starts a new request, observed until the next filter
 * change or the end of the view lifecycle.
 */
internal class FilterParamsObserver(val fragment: ProducerFragment): Observer<FilterParams> {
    private var detachPrevious: (() -> Unit)? = null
    override fun onChanged(t: FilterParams?) {
        fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.category_fragment_loader).toggleVisibility(true)

        // A null FilterParams throws here.
        t!!.let {
            detachPrevious?.invoke()
            val liveData = fragment.viewModel.onNewFilterParams(it)
            val observer = ProducerDetailObserver(this)
            liveData.observe(fragment.viewLifecycleOwner, observer)
            detachPrevious = { liveData.removeObserver(observer); observer.displayItemsJob?.cancel() }
        }
    }
}
