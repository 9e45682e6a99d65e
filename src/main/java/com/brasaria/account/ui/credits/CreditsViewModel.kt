/*
 * Exposes a paged list of credits, a credits summary and error events to the UI. The paging data
 * source factory is handed this view model's own mutable summary and error holders, so each data
 * source it creates writes into them while the LiveData-built paged list drives page loads.
 * Invalidating the current source makes the builder ask the factory for a fresh one and emit a new
 * list.
 */
package com.brasaria.account.ui.credits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.brasaria.account.data.sources.CreditsDataSourceFactory
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Credit
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.ui.viewmodels.Event
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class CreditsViewModel(
    publicApi: GrapesPublicApi,
    private val userRepository: UserRepository
) : ViewModel() {

    private val _creditsSummary = MutableLiveData<Credit.Summary>()
    private val _errorHandler =
        MutableLiveData<Event<Exception>>()
    /**
     * The first load asks for 10 items, and each later page asks for 7.
     */
    private val config = PagedList.Config.Builder()
        .setInitialLoadSizeHint(10)
        .setPageSize(7)
        .build()

    private val dataSourceFactory =
        CreditsDataSourceFactory(publicApi, _creditsSummary, _errorHandler)
    private val pagedListBuilder = LivePagedListBuilder(dataSourceFactory, config)

    val creditsList = pagedListBuilder.build()
    val errorHandler: LiveData<Event<Exception>>
        get() = _errorHandler
    val creditsSummary: LiveData<Credit.Summary>
        get() = _creditsSummary

    fun invalidateDataSource() {
        // Does nothing when no list has been emitted yet, because the value is still null.
        creditsList.value?.dataSource?.invalidate()
    }

    suspend fun getCurrentUserAsync(): Deferred<CurrentUser?> {
        // Runs in viewModelScope, so the lookup is cancelled if the view model is cleared; callers
        // await the result, which may be null.
        return viewModelScope.async { userRepository.getCurrentUserSync() }
    }
}
