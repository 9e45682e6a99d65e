package com.brasaria.grapesgo.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A generic request object. It exposes view state as [LiveData] which can be observed
 * by the UI. Call [liveData] to retrieve the live data.
 *
 * This is the base object from which other request objects are built on.
 */
abstract class Request3<RequestType>() {

    /**
     * This is the final output LiveData object exposed in
     * [liveData]. It is a [MediatorLiveData] object so that it coordinates all
     * the upstream logic.
     */
    protected val data = MediatorLiveData<RequestType>()

    /**
     * Return the LiveData for this Request.
     */
    fun liveData(): LiveData<RequestType> {
        // The same [data] object is returned on every call, so observers attached before [start]
        // still receive later values.
        return data
    }

    /**
     * Entry point for kicking off the request and handling any required
     * side-effects or setup. The functionality of this method depends
     * on implementation.
     */
    abstract fun start(): Request3<RequestType>
}
