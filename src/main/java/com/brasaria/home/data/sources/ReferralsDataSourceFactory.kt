/*
 * Builds paging data sources that load referrals from the network page by page, using the
 * next-page href string as the page key. Each create() returns a new inner source that calls the
 * factory's API and writes to the factory's two LiveData fields: referral metadata from the first
 * page, and any HTTP failure or thrown exception. The first load asks for the requested size, and
 * each later load follows the href that the previous page returned. Loading backward does nothing,
 * so paging only moves forward.
 */
package com.brasaria.home.data.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.brasaria.grapesgo.data.models.Referral
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.responses.ReferralsJson

import retrofit2.HttpException

import timber.log.Timber

class ReferralsDataSourceFactory
constructor(
    private val lannorixApi: LannorixApi,
    private val referralMeta: MutableLiveData<Referral.Meta?>,
    private val errorHandler: MutableLiveData<Exception>
) : DataSource.Factory<String, Referral>() {

    // A paging data source can't be reused after it is invalidated, so each call builds a fresh
    // one that shares the same API and LiveData fields.
    override fun create(): DataSource<String, Referral> {
        return ReferralsDataSource()
    }

    private inner class ReferralsDataSource :
        PageKeyedDataSource<String, Referral>() {

        override fun loadBefore(
            params: LoadParams<String>,
            callback: LoadCallback<String, Referral>
        ) {
            Timber.d("Load before")
        }

        override fun loadInitial(
            params: LoadInitialParams<String>,
            callback: LoadInitialCallback<String, Referral>
        ) {
            Timber.d("load initial --> ${params.requestedLoadSize}")

            // execute() runs the call synchronously on the paging loader's thread, which is why
            // results reach LiveData through postValue rather than setValue.
            lannorixApi.getReferrals(params.requestedLoadSize).run {
                try {
                    val response = execute()
                    if (response.isSuccessful) {
                        Timber.d("success")

                        response.body()?.let { referrals ->
                            referralMeta.postValue(referrals.meta)

                            // The meta is posted in every case, but the page is handed to the
                            // pager only while a user is logged in.
                            if (UserRepository.isUserLoggedIn()) {
                                // The list starts at position 0 with no previous key. The total
                                // count lets the list size itself to every referred user, so with
                                // 25 referred and 10 loaded, 15 positions wait for later pages.
                                callback.onResult(
                                    referrals.referred_orders,
                                    0,
                                    referrals.meta.totalUserReferred,
                                    null,
                                    referrals.meta.nextHref
                                )
                            }
                        }
                    } else {
                        Timber.e("error")
                        // A non-2xx response carries no thrown error, so it is wrapped in
                        // HttpException to reach observers in the same form as a network failure.
                        errorHandler.postValue(HttpException(response))
                    }
                } catch (e: Exception) {
                    Timber.e("error")
                    e.printStackTrace()
                    errorHandler.postValue(e)
                }
            }
        }

        override fun loadAfter(
            params: LoadParams<String>,
            callback: LoadCallback<String, Referral>
        ) {
            Timber.d("load after")
            lannorixApi.run {
                // params.key is the nextHref taken from the previous page's meta.
                val call = paginateReferrals(params.key)
                try {
                    val response = call.execute()
                    if (response.isSuccessful) {
                        Timber.d("success paged")
                        response.body()?.let { referrals ->
                            callback.onResult(referrals.referred_orders, referrals.meta.nextHref)
                        }
                    } else {
                        errorHandler.postValue(HttpException(response))
                    }
                } catch (exception: Exception) {
                    errorHandler.postValue(exception)
                }
            }
        }

    }
}
