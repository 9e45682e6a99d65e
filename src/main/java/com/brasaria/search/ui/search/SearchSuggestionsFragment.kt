/*
 * Displays recent searches and suggestion sections by observing a view model shared with the host
 * activity. Each update is pushed into the suggestions list in its layout. Injection in onCreate
 * supplies the factory that onActivityCreated needs to obtain the view model. Only after that are
 * the observers registered and recent searches requested.
 */
package com.brasaria.search.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.brasaria.search.R

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import timber.log.Timber

class SearchSuggestionsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: SearchViewModelFactory

    private lateinit var viewModel: SearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so viewModelFactory is already set when onActivityCreated
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(
            R.layout.search_suggestions_fragment, container, false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and its data.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SearchViewModel::class.java)

        viewModel.recentSearches.observe(viewLifecycleOwner, Observer {
            Timber.d("Got searches: ${it?.size}")
            // Both observers are owned by the fragment's view, and look the list up on each
            // update.
            requireView()
                .findViewById<SearchSuggestionsRecyclerView>(R.id.search_suggestions_recycler)
                .setRecentSearches(it)
        })

        // The loaded list reaches the screen through the recentSearches observer registered above.
        viewModel.loadRecentSearches(requireContext())

        viewModel.suggestionsData.observe(viewLifecycleOwner, Observer {

            requireView()
                .findViewById<SearchSuggestionsRecyclerView>(R.id.search_suggestions_recycler)
                .setSections(it)
        })
    }
}
