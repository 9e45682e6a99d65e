/*
 * Callback for viewing a pending referral belonging to the given User.
 */
package com.brasaria.grapesgo.ui

import com.brasaria.grapesgo.data.models.User

interface ReferralListener {

    fun onViewPendingReferral(user: User)

}
