/*
 * Creates SearchViewModel instances for ViewModelProvider from the injected repository,
 * application and analytics.
 */
package com.brasaria.search.ui.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.repositories.SearchRepository
import javax.inject.Inject

class SearchViewModelFactory @Inject constructor(
    private val searchRepository: SearchRepository,
    private val application: Application,
    private val analytics: Analytics
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of SearchViewModel, such as ViewModel itself.
        // Any other class is rejected.
        if (SearchViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel(application, searchRepository, analytics) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
