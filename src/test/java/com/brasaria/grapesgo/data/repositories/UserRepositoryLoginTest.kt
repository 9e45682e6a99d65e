/*
 * Signs a user in through the repository against the rule's API server and checks what the sign-in
 * leaves behind: the stored user, the token on NetworkInterceptor, the address and delivery-time
 * sync, and the two sync workers. Each test first calls app() and then logIn(). app() gives the
 * process a name, reports a validated network and waits for start-up to store its first payment
 * row. logIn() requests an SMS code and signs up with the code the server issued. waitFor polls
 * while it drains the main looper, and on timeout it reports the latest state of each worker
 * through workState.
 */
package com.brasaria.grapesgo.data.repositories

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import apiserver.ApiServerRule
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.grapesgo.data.models.Address
import com.brasaria.grapesgo.network.interceptors.NetworkInterceptor
import com.brasaria.grapesgo.network.params.SignUpParams
import com.brasaria.grapesgo.workers.SyncAddressesWorker
import com.brasaria.grapesgo.workers.SyncCreditCardsWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * With lazy loading, the application is built only when RuntimeEnvironment.getApplication is first
 * called, which happens inside app().
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserRepositoryLoginTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own rule and
     * server.
     */
    @get:Rule
    val api = ApiServerRule()

    /**
     * The same number is used for the SMS request and for looking up the server's code, so the two
     * have to match.
     */
    private val phone = "+8613800138000"

    /**
     * Every test calls this before it touches a repository, so each test starts from a finished
     * start-up.
     */
    private fun app(): BrasaRiaApp {
        val app = RuntimeEnvironment.getApplication() as BrasaRiaApp
        // A device names the app's process and reports a validated network; WorkManager runs
        // work in the app's own process only, and the workers wait for that network.
        app.applicationInfo.processName = app.packageName
        // The non-null assertion makes the setup fail at once if the connectivity service is
        // missing.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The shadow attaches these capabilities to whatever network is active at this point.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The start-up session restore runs first, then adds the WeChat Pay row.
        waitFor { runBlocking { BrasaRiaApp.appComponent.database().creditCardDao().allSync().isNotEmpty() } }
        return app
    }

    /**
     * Sign-in takes two steps: the pid returned by the SMS request ties the later code to that
     * request. The result is signUp's response, which carries the token.
     */
    private fun logIn(app: BrasaRiaApp) = runBlocking {
        val pid = app.userRepository.requestAuthSms(SignUpParams(phone)).phone_number_code_pid
        app.userRepository.signUp(SignUpParams(phone, pid, api.server.signIn.codeFor(phone)))
    }

    /**
     * The deadline is 20 seconds from the first call. The condition is checked before any idling,
     * so a condition that is already true returns at once.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            // On timeout, check throws IllegalStateException, and its message lists both workers'
            // states, for example [RUNNING, null].
            check(System.currentTimeMillis() < end) { "timed out: " + listOf(SyncAddressesWorker::class.java, SyncCreditCardsWorker::class.java).map { workState(it) } }
            // This runs tasks queued on Robolectric's paused main looper. The 20 ms sleep below
            // gives background threads time to move forward between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The result is null when no work carries the class-name tag. Otherwise it is the state of the
     * last WorkInfo in the returned list.
     */
    private fun workState(worker: Class<*>): WorkInfo.State? =
        WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosByTag(worker.name).get().lastOrNull()?.state

    @Test
    fun loginStoresTheUserSyncsAddressBookAndDeliveryTimesAndRunsBothWorkers() {
        val app = app()
        val component = BrasaRiaApp.appComponent
        val addressDao = component.database().addressDao()
        // An address picked before signing in: stored and selected locally, not yet on the server.
        runBlocking {
            // The local id "home" is the key later looked up in the server's copy of user 1.
            addressDao.createOrUpdate(arrayOf(Address(id = "home", name = "Mei", phone = phone,
                address1 = "1 Nanjing Road", city = "Shanghai", country = "CN", latitude = 31.23, longitude = 121.47)))
            component.addressRepository().setDeliveryAddress("home")
        }

        val response = logIn(app)

        // The non-null assertion fails the test if sign-up stored no current user.
        val current = runBlocking { app.userRepository.getCurrentUserSync() }!!
        assertEquals(1, current.user.id)
        assertEquals(response.token, current.auth.token)
        assertTrue(UserRepository.isUserLoggedIn())
        assertEquals(response.token, NetworkInterceptor.ACCESS_TOKEN)

        // The login path's sync: address book, then the selected address's delivery times.
        runBlocking { component.addressRepository().syncAddressAndTimeOnSignIn() }
        // Reaching this point shows that syncAddressAndTimeOnSignIn stored at least one delivery
        // time for the selected address.
        assertTrue(runBlocking(Dispatchers.IO) { component.database().deliveryTimesDao().all() }.isNotEmpty())

        // Both workers run through the app's factory; the address one sends the local address.
        waitFor { workState(SyncAddressesWorker::class.java)?.isFinished == true && workState(SyncCreditCardsWorker::class.java)?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, workState(SyncAddressesWorker::class.java))
        assertEquals(WorkInfo.State.SUCCEEDED, workState(SyncCreditCardsWorker::class.java))
        assertTrue(api.server.accounts.users.first { it.id == 1 }.addresses.containsKey("home"))
        // Once the address worker has run, getSynced(false) returns no local rows.
        runBlocking { assertTrue(addressDao.getSynced(false).isEmpty()) }
    }

    @Test
    fun validateApiTokenRestoresTheStoredSessionAndLogsOutWhenTheServerRejectsIt() {
        val app = app()
        // The token is kept so it can be compared with the one restored from storage.
        val token = logIn(app).token
        // Clearing the in-memory token makes the next validateApiToken restore it from the stored
        // session.
        NetworkInterceptor.ACCESS_TOKEN = null

        runBlocking { app.userRepository.validateApiToken() }
        assertEquals(token, NetworkInterceptor.ACCESS_TOKEN)

        // The server no longer knows the session: the stored user is logged out.
        api.server.accounts.users.first { it.id == 1 }.suspended = true
        runBlocking { app.userRepository.validateApiToken() }
        // This is polled rather than asserted right after the call, so a logout that completes
        // after validateApiToken returns still passes.
        waitFor { !UserRepository.isUserLoggedIn() && NetworkInterceptor.ACCESS_TOKEN == null }
        assertNull(runBlocking { app.userRepository.getCurrentUserSync() })
    }
}
