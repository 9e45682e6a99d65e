/*
 * Shows search results and a loading indicator for a search held in a view model shared with the
 * host activity. Results and network state arrive as LiveData tied to the view's lifecycle.
 * Results go to the recycler view, and the network state toggles the progress bar. Clicks on a
 * result come back through the recycler view's delegate and store the current query in history.
 */
package com.brasaria.search.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.search.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SearchResultsFragment : Fragment(), SearchResultsAdapter.SearchResultClickListener {

    @Inject
    lateinit var viewModelFactory: SearchViewModelFactory
    /**
     * Scoped to the activity, so other fragments of the same activity see the same search state.
     * The lazy delegate reads viewModelFactory on first access, so injection must already have
     * happened by then.
     */
    private val viewModel: SearchViewModel by activityViewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects viewModelFactory before anything else in the fragment's lifecycle can touch
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_results_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<SearchResultsRecyclerView>(R.id.search_results_recycler)
        // Registers this fragment as the click receiver. Without it, result clicks reach no one
        // and the query is never saved.
        recyclerView.delegate = this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.searchResults.observe(
            viewLifecycleOwner,
            Observer { searchResult ->
                val recyclerView = requireView().findViewById<SearchResultsRecyclerView>(R.id.search_results_recycler)
                recyclerView.setResult(searchResult)
            }
        )

        // LOADING shows the loader, while SUCCESS, ERROR and FAILED hide it. Any other state
        // leaves its visibility as it was. ERROR and FAILED are matched by type, the other two by
        // equality.
        viewModel.searchResultsNetworkState.observe(
            viewLifecycleOwner,
            Observer { networkState ->
                if (networkState == NetworkRequest.State.LOADING) {
                    requireView().findViewById<ProgressBar>(R.id.search_results_loader).visibility = View.VISIBLE
                } else if (networkState == NetworkRequest.State.SUCCESS) {
                    requireView().findViewById<ProgressBar>(R.id.search_results_loader).visibility = View.INVISIBLE
                } else if (networkState is NetworkRequest.State.ERROR) {
                    requireView().findViewById<ProgressBar>(R.id.search_results_loader).visibility = View.INVISIBLE
                } else if (networkState is NetworkRequest.State.FAILED) {
                    requireView().findViewById<ProgressBar>(R.id.search_results_loader).visibility = View.INVISIBLE
                }
            }
        )
    }

    override fun onSearchResultClicked() {
        viewModel.saveCurrentQueryInHistory()
    }
}
