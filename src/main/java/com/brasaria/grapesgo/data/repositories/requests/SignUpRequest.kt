package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.AppPreferences
import com.brasaria.grapesgo.analytics.Analytics
import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Auth
import com.brasaria.grapesgo.data.models.UserInfo
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.mappers.UserMapper
import com.brasaria.grapesgo.network.LannorixApi
import com.brasaria.grapesgo.network.params.SignUpParams
import com.brasaria.grapesgo.network.responses.SignUpResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignUpRequest(
    private val params: SignUpParams,
    private val lannorixApi: LannorixApi,
    private val userDao: UserDao,
    private val userMapper: UserMapper,
    private val analytics: Analytics,
    private val appPreferences: AppPreferences
) : ApiRequest5<SignUpResponse>() {

    /**
     * Signs up through the API on the IO dispatcher and returns the raw response. A local session
     * is stored only when the response carries both a user and a token. The session is written to
     * the DAO, marked logged in on UserRepository, identified to analytics, and its quiz flag is
     * copied into preferences. The companion holds status and field strings that callers can
     * compare with errors in the response.
     */
    override suspend fun start() = withContext(Dispatchers.IO) {
        val response = lannorixApi.signUp(params)

        // If either the user or the token is null, nothing is stored and only the response is
        // returned.
        response.user?.let { user ->
            response.token?.let { token ->
                val currentUser = CurrentUser(
                    Auth(userId = user.id, token = token),
                    UserInfo(
                        user.id,
                        user.is_quiz_complete,
                        user.phone_number,
                        user.referral_code,
                        user.is_product_recommendations_customized,
                        user.total_spend_without_credits,
                        user.total_spend_currency,
                        user.total_spend,
                        user.total_orders_count,
                        user.is_placeholder_profile_picture
                    ),
                    userMapper.map(user)
                )

                // These four steps run only once the CurrentUser is fully built, so the DAO, the
                // login state, analytics and preferences all receive the same object.
                userDao.saveCurrentUser(currentUser)
                UserRepository.setUserLoggedIn(currentUser)
                analytics.identify(currentUser)
                // The value comes from user.is_quiz_complete through UserInfo's second argument.
                appPreferences.put("wine_quiz_completed", currentUser.userInfo.quizComplete)
            }
        }

        // The response is returned unchanged whether or not a session was stored.
        response
    }

    companion object {
        const val ERROR_STATUS_ALREADY_TAKEN = "has_already_been_taken"
        const val ERROR_STATUS_HAS_INVALID_FORMAT = "has_invalid_format"
        const val ERROR_STATUS_PHONE_NUMBER_INVALID = "phone_number_invalid"
        const val ERROR_STATUS_PHONE_CODE_EXPIRED = "phone_confirmation_code_expired"
        const val ERROR_STATUS_WRONG_PHONE_CONFIRMATION_CODE = "wrong_phone_confirmation_code"
        const val ERROR_STATUS_REGISTRATION_REQUIRED = "registration_required"

        const val ERROR_FIELD_EMAIL = "email"
        const val ERROR_FIELD_PHONE_NUMBER = "phone_number"
        const val ERROR_FIELD_REFERRAL = "referral_code"
    }
}
