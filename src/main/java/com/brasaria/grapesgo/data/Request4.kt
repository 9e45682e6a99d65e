package com.brasaria.grapesgo.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A generic request object. It exposes view state as [LiveData] which can be observed
 * by the UI. Call [liveData] to retrieve the live data.
 *
 * This is the base object from which other request objects are built on.
 */
abstract class Request4<RequestType>() {

    /**
     * This is the final output LiveData object exposed in
     * [liveData]. It is a [MediatorLiveData] object so that it coordinates all
     * the upstream logic.
     */
    protected val data = MediatorLiveData<Result<RequestType>>()

    // Uncaught exceptions are posted to [data] as a failure.
    protected var networkCoroutineContext = Dispatchers.IO + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
            // Catches failures from coroutines launched with this context and posts them as
            // Result.failure, so observers get the error instead of a crash. postValue is used
            // because this can run on an IO thread.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                data.postValue(Result.failure(exception))
            }
        }

    /**
     * Return the LiveData for this Request.
     */
    fun liveData(): LiveData<Result<RequestType>> {
        // Values are wrapped in Result, so observers must check for success or failure before
        // using a value.
        return data
    }

    /**
     * Entry point for kicking off the request and handling any required
     * side-effects or setup. The functionality of this method depends
     * on implementation.
     */
    abstract fun start(coroutineScope: CoroutineScope): Job
}
