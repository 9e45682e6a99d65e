/*
 * Groups auth, user info and user records into one value with field-wise equality.
 */
package com.brasaria.grapesgo.data.db.requests

import com.brasaria.grapesgo.data.models.Auth
import com.brasaria.grapesgo.data.models.User
import com.brasaria.grapesgo.data.models.UserInfo

data class CurrentUser(
  val auth: Auth,
  val userInfo: UserInfo,
  val user: User
)
