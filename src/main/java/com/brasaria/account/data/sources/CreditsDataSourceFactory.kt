/*
 * Feeds a paged list of credits from the public API. The factory builds a fresh page-keyed source
 * each time paging asks for one. That source fetches the first page by the requested size, then
 * uses each page's next link as the key for the following page. Both loads report HTTP failures
 * and thrown exceptions through the shared error LiveData, and only the first load publishes the
 * credits summary.
 */
package com.brasaria.account.data.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.brasaria.grapesgo.data.models.Credit
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.ui.viewmodels.Event
import retrofit2.HttpException

class CreditsDataSourceFactory(
        private val publicApi: GrapesPublicApi,
        private val creditsSummary: MutableLiveData<Credit.Summary>,
        private val errorHandler: MutableLiveData<Event<java.lang.Exception>>
) : DataSource.Factory<String, Credit>() {

    /**
     * Paging calls this again after invalidation, so a new source is returned every time.
     */
    override fun create(): DataSource<String, Credit> = CreditsDataSource()

    private inner class CreditsDataSource : PageKeyedDataSource<String, Credit>() {

        override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Credit>) {
            val request = publicApi.getCredits(params.requestedLoadSize)

            try {
                val response = request.start()
                if (response.isSuccessful) {

                    val page = response.body()
                    if (page != null) {
                        // postValue lets the summary be set from off the main thread.
                        creditsSummary.postValue(page.meta.summary)
                        // A null previous key means nothing comes before the first page, and a
                        // null next link ends paging.
                        callback.onResult(page.credits, null, page.meta.nextHref)
                    }
                } else {
                    errorHandler.postValue(Event(HttpException(response)))
                }

            } catch (e: Exception) {
                errorHandler.postValue(Event(e))
            }

        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Credit>) {
            val request = publicApi.paginateCredits(params.key)
            try {
                val response = request.start()
                if (response.isSuccessful) {
                    val page = response.body()

                    if (page != null) {
                        callback.onResult(page.credits, page.meta.nextHref)
                    }
                } else {
                    errorHandler.postValue(Event(HttpException(response)))
                }

            } catch (e: Exception) {
                errorHandler.postValue(Event(e))
            }
        }

        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Credit>) {

        }
    }
}
