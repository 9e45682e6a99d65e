/*
 * Refreshes the stored profile of the logged-in user. start does nothing when no user is logged
 * in. Otherwise it fetches the current user from LannorixApi and saves it through UserDao in two
 * parts, identity as a User and account statistics and flags as a UserInfo, both under the same
 * id.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.UserInfo
import com.brasaria.grapesgo.data.repositories.UserRepository
import com.brasaria.grapesgo.network.LannorixApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class CurrentUserRequest (
  private val lannorixApi: LannorixApi,
  private val userDao: UserDao
) : ApiRequest5<Unit>() {
  override suspend fun start() = withContext(Dispatchers.IO) {
    if (!UserRepository.isUserLoggedIn()) {
      return@withContext
    }

    val result = lannorixApi.getCurrentUser()
    val daoUser = User(
      result.id,
      result.first_name,
      result.last_name,
      result.name,
      result.media,
      result.email
    )
    // The User row is saved before the UserInfo, and the save result is only logged.
    Timber.i("Save user result: ${userDao.save(daoUser)}")
    userDao.saveUserInfo(UserInfo(
      result.id,
      result.is_quiz_complete,
      result.phone_number,
      result.referral_code,
      result.is_product_recommendations_customized,
      result.total_spend_without_credits,
      result.total_spend_currency,
      result.total_spend,
      result.total_orders_count,
      result.is_placeholder_profile_picture
    ))

  }
}
