/*
 * Logs in against the rule's API server, then fetches announcements, marks them seen and fetches
 * again through the app component's UserRepository.
 */
package com.brasaria.grapesgo.data.repositories

import apiserver.ApiServerRule
import com.brasaria.grapesgo.BrasaRiaApp
import com.brasaria.account.logIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryAnnouncementsTest {

    @get:Rule
    val rule = ApiServerRule()

    @Test
    fun aRewardedReferralIsAnnouncedUntilMarkedSeen() {
        logIn(rule.server)
        val users = BrasaRiaApp.appComponent.userRepository()
        runBlocking {
            users.fetchAnnouncements()
            assertEquals(listOf("referral_credits_rewarded"), users.getAnnouncements().map { it.type })

            users.markAnnouncementsAsSeen()
            users.fetchAnnouncements()
            // After the announcements are marked seen, the refetch returns none, so the seen state
            // holds across fetches.
            assertEquals(emptyList<String>(), users.getAnnouncements().map { it.type })
        }
    }
}
