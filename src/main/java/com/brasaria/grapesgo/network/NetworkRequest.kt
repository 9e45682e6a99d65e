/*
 * Wraps one Retrofit Call and offers three ways to run it: start executes on the calling thread,
 * executeAsync runs it on the IO dispatcher and returns a Deferred Result, and startAsync enqueues
 * it and publishes the outcome through LiveData. A Call runs only once, so reset swaps in a fresh
 * clone before a rerun. startAsync feeds three LiveData holders: state for progress, data for the
 * body, and result, which the deprecation notes point callers to.
 */
package com.brasaria.grapesgo.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class NetworkRequest <T> (private var call: Call<T>) {
    /**
     *  State represents the Network request state
     *  INITIALIZED: Its not executed
     *  LOADING: When the request execution is in progress
     *  SUCCESS: When data is returned
     *  ERROR: When Network request is completed with an Error
     *  FAILED: When there is an exception while executing network request
     */
    sealed class State{
        object INITIALIZED : State()
        object LOADING: State()
        object SUCCESS: State()
        class ERROR(val exception: HttpException): State()
        class FAILED(val error: Throwable): State()
    }

    private val state: MutableLiveData<State> = MutableLiveData()
    private val data: MutableLiveData<T> = MutableLiveData()
    private val result: MutableLiveData<Result<T>> = MutableLiveData()

    val asLiveData: LiveData<T>
        @Deprecated("use getResultLiveData() instead")
        get() = data

    val resultLiveData: LiveData<Result<T>>
        get() = result

    @Deprecated("Network state should be irrelevant. Errors handled through getResultLiveData().")
    val stateAsLiveData: LiveData<State>
        get() = state

    // Executes the call on the IO dispatcher and wraps the outcome in a Result
    fun executeAsync(coroutineScope: CoroutineScope): Deferred<Result<T?>> {
        return coroutineScope.async(Dispatchers.IO) {
            // execute() blocks, hence the IO dispatcher; an IOException thrown here is not caught,
            // so await() rethrows it instead of returning a failed Result.
            val response = call.execute()
            when (response.isSuccessful) {
                // A success with an empty body, such as a 204, gives Result.success(null), hence
                // T? in the return type.
                true -> Result.success(response.body())
                else -> Result.failure(HttpException(response))
            }
        }
    }

    /**
     * Canceling an enqueued call makes Retrofit report it through onFailure, so result turns into
     * a failure.
     */
    fun cancel() =
        call.cancel()

    fun reset() {
        // Retrofit throws if an already executed or enqueued Call is run again; the clone keeps
        // the same request but can run once more.
        call = call.clone()
    }

    fun start(): Response<T> =
        call.execute()

    fun startAsync(){
        // postValue lets LOADING be set from any thread; the callbacks below assign value
        // directly, which LiveData allows only on the main thread, where Retrofit delivers
        // callbacks on Android unless configured otherwise.
        state.postValue(State.LOADING)
        call.enqueue(object: Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                t.printStackTrace()
                result.value = Result.failure(t)
                state.value = State.FAILED(t)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                when {
                    response.isSuccessful -> {
                        // A null body leaves data and result unchanged yet still reports SUCCESS,
                        // so result observers see nothing for an empty reply.
                        response.body()?.let { data ->
                            this@NetworkRequest.data.value = data
                            result.value = Result.success(data)
                        }
                        state.value = State.SUCCESS
                    }
                    else -> {
                        result.value = Result.failure(HttpException(response))
                        state.value = State.ERROR(HttpException(response))
                    }
                }
            }

        })
    }
}
