/*
 * Manages the signed-in user's account data by combining the local database (through UserDao,
 * PaymentMethodDao and GrapesDatabase) with two remote APIs. Some methods return Request objects
 * that the caller starts, some call an API or DAO directly, and some launch work in the
 * repository's own IO scope. Login state is held in the companion: setUserLoggedIn sets the flag,
 * installs the token on NetworkInterceptor and queues card and address sync work, while logOut
 * clears tables, preferences and the token. Because the flag starts false, calls gated on
 * isUserLoggedIn do nothing until validateApiToken or another setUserLoggedIn caller has run.
 */
package com.brasaria.grapesgo.data.repositories

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bugfender.sdk.Bugfender
import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.BuildConfig
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.constants.globalExceptionHandler
import com.brasaria.grapesgo.data.Request
import com.brasaria.grapesgo.data.dao.PaymentMethodDao
import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.db.GrapesDatabase
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Announcement
import com.brasaria.grapesgo.data.models.AppCount
import com.brasaria.grapesgo.data.models.AppMode
import com.brasaria.grapesgo.data.models.AppVersion
import com.brasaria.grapesgo.data.repositories.requests.CurrentUserRequest
import com.brasaria.grapesgo.data.repositories.requests.GetAnnouncementsRequest
import com.brasaria.grapesgo.data.repositories.requests.PostRatingsRequest
import com.brasaria.grapesgo.data.repositories.requests.QuizQuestionsRequest
import com.brasaria.grapesgo.data.repositories.requests.RatingsRequest
import com.brasaria.grapesgo.data.repositories.requests.SignUpRequest
import com.brasaria.grapesgo.data.repositories.requests.UploadProfilePictureRequest
import com.brasaria.grapesgo.mappers.UserMapper
import com.brasaria.grapesgo.network.NetworkRequest
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.adapters.GrapesPublicApi
import com.brasaria.grapesgo.network.interceptors.NetworkInterceptor
import com.brasaria.grapesgo.network.params.FirebaseTokenParams
import com.brasaria.grapesgo.network.params.QuizQuestionsParams
import com.brasaria.grapesgo.network.params.RatingParams
import com.brasaria.grapesgo.network.params.SignUpParams
import com.brasaria.grapesgo.workers.SyncAddressesWorker
import com.brasaria.grapesgo.workers.SyncCreditCardsWorker
import io.intercom.android.sdk.Intercom
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

@Singleton
class UserRepository @Inject
constructor(
    private val lannorixApi: LannorixApi,
    private val userDao: UserDao,
    private val paymentMethodDao: PaymentMethodDao,
    private val publicApi: GrapesPublicApi,
    private val userMapper: UserMapper,
    private val database: GrapesDatabase,
    private val analytics: Analytics,
    private val intercom: Intercom,
    private val appPreferences: AppPreferences
) : CoroutineScope {

    // The scope context is only Dispatchers.IO with no Job, so coroutines started by launch here
    // have no parent that cancels them; they run to completion, and failures reach the
    // globalExceptionHandler passed at each launch.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    suspend fun getCurrentUserSync() = withContext(Dispatchers.IO) {
        userDao.getCurrentUserSync()
    }

    fun getWinesToRate() = RatingsRequest(publicApi)

    // The token is read from currentUser when the request is built, so a later token change does
    // not reach an already built request.
    fun postRatedWines(currentUser: CurrentUser, wines: List<RatingParams>) = PostRatingsRequest(
        token = currentUser.auth.token,
        publicApi = publicApi,
        wines = wines
    )

    // The repository itself is passed as the CoroutineScope argument.
    fun uploadProfilePicture(picture: Bitmap) = UploadProfilePictureRequest(
        publicApi, userDao, picture, this
    )

    // Unlike the other builders here, this one starts the request at once and returns the result
    // of start().
    suspend fun signUp(params: SignUpParams) = SignUpRequest(
        params = params,
        lannorixApi = lannorixApi,
        userDao = userDao,
        userMapper = userMapper,
        analytics = analytics,
        appPreferences = appPreferences
    ).start()

    // Calls the same signUp endpoint as the sign-up flow but stores nothing locally.
    suspend fun requestAuthSms(signUpParams: SignUpParams) =
        lannorixApi.signUp(signUpParams)

    fun observeCurrentUser(): LiveData<CurrentUser> = userDao.observeCurrentUser()

    suspend fun fetchCurrentUserProfile() {
        CurrentUserRequest(
            lannorixApi,
            userDao
        ).start()
    }

    // Each read of this property builds a new Request. getNetworkRequest returns null, and
    // mapDatabase passes the observed row through unchanged, null included when no user is stored.
    val cachedCurrentUser: Request<CurrentUser, CurrentUser, Void>
        get() = object : Request<CurrentUser, CurrentUser, Void>(this) {
            override fun getNetworkRequest(): NetworkRequest<Void>? = null
            override fun mapNetwork(networkData: Void): CurrentUser? = null

            override fun getDatabaseRequest(): LiveData<CurrentUser> = userDao.observeCurrentUser()
            override fun mapDatabase(dbData: CurrentUser?) = dbData
        }

    fun logOut() {
        analytics.track("User Logged Out")
        logOutCurrentUser()
    }

    // Runs asynchronously, so logOut returns before any of these steps finish. The tables are
    // cleared first, so for the china flavour WeChat Pay is added back afterwards because
    // clearAllTables removed it.
    private fun logOutCurrentUser() = launch(globalExceptionHandler) {
        database.clearAllTables()
        intercom.logout()
        loggedIn = false
        NetworkInterceptor.ACCESS_TOKEN = null

        appPreferences.clear()

        analytics.identify(null)

        if (BuildConfig.FLAVOR == "china") {
            paymentMethodDao.addWeChatPay() // keep wechat
        }
    }

    // The user is marked logged in and the token installed before validation, so requests made
    // while validation is pending still carry the token. An unsuccessful response starts the
    // asynchronous logout.
    suspend fun validateApiToken() = withContext(Dispatchers.IO) {
        val currentUser = userDao.getCurrentUserSync()
        if (currentUser != null) {
            setUserLoggedIn(currentUser)

            val response = publicApi.validateToken(currentUser.auth.token).start()
            if (!response.isSuccessful) {
                logOutCurrentUser()
            }
        } else {
            // With no stored user, only the token is cleared and the loggedIn flag is left as it
            // was.
            NetworkInterceptor.ACCESS_TOKEN = null
        }
    }

    suspend fun registerFirebaseInstanceId(token: String) {
        Timber.d("Pushy token: $token")
        // The token is stored on the interceptor's VENDOR_ID before the registration call is made.
        NetworkInterceptor.VENDOR_ID = token
        lannorixApi.registerFirebaseToken(FirebaseTokenParams(token))
    }

    fun submitQuizAnswers(currentUser: CurrentUser?, questionsParams: QuizQuestionsParams) =
        QuizQuestionsRequest(
            currentUser?.auth?.token,
            questionsParams,
            publicApi,
            this
        )

    // A successful response stores its unread referred orders count as AppCount(0, count), so a
    // value of 3 gives AppCount(0, 3). A missing body or meta stores 0, and an unsuccessful
    // response leaves the stored count unchanged.
    fun checkReferralsCount() = launch(globalExceptionHandler) {
        val response = publicApi.getReferrals().start()
        if (response.isSuccessful) {
            val count = response.body()?.meta?.unreadReferredOrders ?: 0
            userDao.saveAppCount(AppCount(0, count))
        }
    }

    // The server is told first, so if that call throws, the local count is not reset.
    suspend fun markReferralsAsSeen() {
        lannorixApi.markReferralsAsSeen()
        userDao.saveAppCount(AppCount(0, 0))
    }

    fun appCountsLiveData(): LiveData<List<AppCount>> = userDao.appCounts()

    // This writes the same AppCount records as the referral methods, so setAppCount(0, n)
    // overwrites the referral count slot.
    suspend fun setAppCount(type: Int, count: Int) {
        userDao.saveAppCount(AppCount(type, count))
    }


    // Returns an unexecuted Retrofit Call, and the caller must execute or enqueue it.
    fun checkAppVersion(): Call<AppVersion> {
        return publicApi.getAppVersion()
    }

    // When the user is not logged in nothing is written, so the previous preference value stays in
    // place.
    suspend fun checkForUnratedProducts() = withContext(Dispatchers.IO) {
        if (isUserLoggedIn()) {
            val response = lannorixApi.getProductsToRateSync()
            appPreferences.put("unrated_products_available", response.products.isNotEmpty())
        }
    }

    suspend fun fetchAnnouncements() = withContext(Dispatchers.IO) {
        if (isUserLoggedIn()) {
            GetAnnouncementsRequest(lannorixApi, userDao).start()
        }
    }

    suspend fun getAnnouncements(): List<Announcement> = withContext(Dispatchers.IO) {
        userDao.getAnnouncements()
    }

    // Local announcements are deleted only after the server call returns; if that call throws,
    // they remain.
    suspend fun markAnnouncementsAsSeen() {
        withContext(Dispatchers.IO) {
            lannorixApi.markAnnoucementsAsSeen()
            userDao.deleteAnnouncements()
        }
    }

    fun observeAppMode(): LiveData<AppMode?> = userDao.observeAppMode()

    suspend fun setAppMode(appMode: Int) {
        userDao.createOrUpdateAppMode(appMode)
    }

    suspend fun setTableNumber(number: String) {
        userDao.saveTableNumber(number)
    }

    suspend fun suspendAccount() {
        lannorixApi.suspendAccount()
    }

    companion object {
        /**
         * This flag is shared by the whole process. It is set by setUserLoggedIn and reset only by
         * logOutCurrentUser.
         */
        private var loggedIn = false

        @JvmStatic
        fun initSyncAddressesRequest() {
            // The work runs only when a connected network is available. Each call enqueues a new
            // one-time request, so repeated calls queue repeated syncs.
            val networkConstraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val workRequest = OneTimeWorkRequest.Builder(SyncAddressesWorker::class.java)
                .setConstraints(networkConstraints)
                .build()
            WorkManager.getInstance().enqueue(workRequest)
        }

        @JvmStatic
        fun initSyncCardsRequest() {
            // Uses the same connected-network constraint as the address sync.
            val networkConstraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val workRequest = OneTimeWorkRequest.Builder(SyncCreditCardsWorker::class.java)
                .setConstraints(networkConstraints)
                .build()
            WorkManager.getInstance().enqueue(workRequest)
        }

        @JvmStatic
        fun isUserLoggedIn(): Boolean = loggedIn

        @JvmStatic
        fun setUserLoggedIn(currentUser: CurrentUser) {
            loggedIn = true
            NetworkInterceptor.ACCESS_TOKEN = currentUser.auth.token
            Bugfender.setDeviceString("user.email", currentUser.user.email)
            Bugfender.setDeviceString("user.id", currentUser.user.id.toString())
            initSyncCardsRequest()
            initSyncAddressesRequest()
        }
    }
}
