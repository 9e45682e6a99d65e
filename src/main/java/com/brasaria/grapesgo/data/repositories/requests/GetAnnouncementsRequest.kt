/*
 * Fetches the user announcements from the server and stores them through the user DAO, returning
 * nothing.
 */
package com.brasaria.grapesgo.data.repositories.requests

import com.brasaria.grapesgo.data.dao.UserDao
import com.brasaria.grapesgo.network.LannorixApi

class GetAnnouncementsRequest(
    private val lannorixApi: LannorixApi,
    private val userDao: UserDao
) : ApiRequest5<Unit>() {

    override suspend fun start() {
        val json = lannorixApi.getAnnouncements()
        userDao.saveAnnouncements(json.userAnnouncements)
    }
}
