package com.brasaria.grapesgo.network

import apiserver.ApiServerRule
import com.brasaria.feature.splash.idleUntil
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.PaymentMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The request wrappers on the app's own Retrofit client, against the stand-in API server. */
@RunWith(RobolectricTestRunner::class)
class NetworkRequestTest {

    @get:Rule
    val rule = ApiServerRule()

    private val api get() = BrasaRiaApp.appComponent.publicApi()

    @Test
    fun aCallReportsSuccessOrTheServersRefusalAndRunsAgainAfterReset() {
        val suggestions = api.getSearchSuggestions()
        suggestions.startAsync()
        idleUntil { suggestions.stateAsLiveData.value == NetworkRequest.State.SUCCESS }
        assertTrue(suggestions.resultLiveData.value!!.getOrThrow().search_sections.isNotEmpty())

        // Signed out, the credits are refused: the state and the result carry the HTTP error.
        val credits = api.getCredits()
        credits.startAsync()
        idleUntil { credits.stateAsLiveData.value is NetworkRequest.State.ERROR }
        assertEquals(401, (credits.stateAsLiveData.value as NetworkRequest.State.ERROR).exception.code())
        assertEquals(401, (credits.resultLiveData.value!!.exceptionOrNull() as HttpException).code())

        // A call runs once; reset gives a fresh one for the same request.
        suggestions.reset()
        assertTrue(runBlocking { suggestions.executeAsync(this).await() }.isSuccess)
    }

    @Test
    fun paymentMethodsShowTheStoredRowsAndReportARefusedRefresh() {
        val results = mutableListOf<Result<List<PaymentMethod.DisplayPaymentMethod>>>()
        val request = BrasaRiaApp.appComponent.creditCardRepository().all()
        request.liveData().observeForever { results += it }

        // The stored rows come first: the start-up adds the WeChat Pay row.
        idleUntil { results.lastOrNull()?.getOrNull().orEmpty().isNotEmpty() }
        assertEquals(listOf(PaymentMethod.TYPE_WECHAT_PAY), results.last().getOrThrow().map { it.type })

        // Signed out, the refresh is refused and reported; the stored rows stay.
        runBlocking { request.start(this).join() }
        idleUntil { results.last().isFailure }
        assertEquals(401, (results.last().exceptionOrNull() as HttpException).code())
        assertEquals(1, runBlocking(Dispatchers.IO) { BrasaRiaApp.appComponent.database().creditCardDao().allSync() }.size)
    }
}
