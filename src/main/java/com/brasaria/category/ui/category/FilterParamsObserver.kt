package com.brasaria.category.ui.category

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import com.brasaria.category.R
import com.brasaria.grapesgo.ext.toggleVisibility
import com.brasaria.grapesgo.network.params.FilterParams

/**
 * Each filter change shows the loader and starts a new request, observed for the rest of the view
 * lifecycle.
 */
internal class FilterParamsObserver(val fragment: ProducerFragment): Observer<FilterParams> {
    override fun onChanged(t: FilterParams?) {
        fragment.requireView().findViewById<ContentLoadingProgressBar>(R.id.category_fragment_loader).toggleVisibility(true)

        // A null FilterParams throws here.
        t!!.let {
            val liveData = fragment.viewModel.onNewFilterParams(it)
            liveData.observe(fragment.viewLifecycleOwner, ProducerDetailObserver(this))
        }
    }
}
