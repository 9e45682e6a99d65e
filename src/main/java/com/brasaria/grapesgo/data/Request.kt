package com.brasaria.grapesgo.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.network.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A generic request object which handles the logic of
 * combining a database source and a network request.
 *
 * It exposes view state as [LiveData] which can be observed
 * by the UI. Call [getAsLiveData] to retrieve the live data.
 *
 * Implement [getDatabaseRequest] and [getNetworkRequest] together with
 * [mapDatabase] and [mapNetwork] to map each source to the
 * desired data type.
 *
 */
abstract class Request<RequestType, DatabaseType, NetworkType> (private val coroutineScope: CoroutineScope) {

    /**
     * This is the final output LiveData object exposed in
     * [getAsLiveData]. It is a [MediatorLiveData] object so that it coordinates all
     * the upstream logic.
     */
    private val data = MediatorLiveData<RequestType>()

    /**
     * Mirrors the state of the network request.
     */
    private val networkState = MediatorLiveData<NetworkRequest.State>()

    abstract fun getNetworkRequest(): NetworkRequest<NetworkType>?

    @Suppress("PropertyName")
    private var initialised = false

    /**
     * Initialise the this request. Perform side effects in
     * here.
     */
    private fun init() {
        Timber.tag("AVATAR").d("Init...")
        // Both getters call init. Without this guard, a second call would add the same sources
        // again, which MediatorLiveData rejects when the observer differs, and would start the
        // request twice.
        if (initialised)
            return
        initialised = true

        getDatabaseRequest()?.let {
            // Create a on mapper listener for the database
            val dbLiveData = it
            // Database values are mapped and set on the main thread. A null mapping is still set
            // downstream, unlike network results.
            data.addSource(dbLiveData) { dbData ->
                // If the database loaded with a response, send the
                // mapped db data downstream to the data live data object.
                data.value = mapDatabase(dbData)
            }
        }
        getNetworkRequest()?.let {
            Timber.tag("AVATAR").d("Parsing request...")
            data.addSource(it.asLiveData) { networkData ->
                Timber.tag("AVATAR").d("Got network response...")

                // Map the network data off the main thread and post
                // it downstream if the mapping produced a result.
                coroutineScope.launch (globalExceptionHandler) {
                    Timber.tag("AVATAR").i("mapping network")
                    val mappedData = mapNetwork(networkData)
                    // A null mapping is dropped, leaving the last database or network value in
                    // place. postValue is used because this runs inside the coroutine and may be
                    // off the main thread.
                    mappedData?.let {
                        data.postValue(it)
                    }
                }
            }

            // State is relayed unchanged, but only once a getter has triggered init.
            networkState.addSource(it.stateAsLiveData) { netState ->
                networkState.value = netState
            }

            // Started in init after both sources are attached, whether or not [data] has observers
            // yet.
            it.startAsync()
        }
    }

    /**
     * Return the LiveData for this Request.
     */
    fun getAsLiveData(): LiveData<RequestType> {
        init()
        return data
    }

    fun getNetworkStateAsLiveData(): LiveData<NetworkRequest.State> {
        Timber.tag("AVATAR").d("Get netork state...")
        // Calling only this getter also attaches the data sources and starts the request.
        init()
        return networkState
    }

    abstract fun getDatabaseRequest(): LiveData<DatabaseType>?

    /**
     * This should load the cached data and transform it to the required
     * request response type
     */
    internal abstract fun mapDatabase(dbData: DatabaseType?): RequestType?

    /**
     * This should transform the network provided data to the required
     * request response type. A null result is not posted.
     */
    internal abstract fun mapNetwork(networkData: NetworkType): RequestType?
}
