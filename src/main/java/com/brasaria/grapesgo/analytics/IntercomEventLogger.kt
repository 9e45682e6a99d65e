/*
 * Sends user identity, events and spend or order attributes to Intercom through the shared Tracker
 * interface. identify registers a known user and then pushes lifetime spend figures, or registers
 * an unidentified user when none is present. Screen tracking and flushing do nothing here, and
 * updateUserLastOrderDetails must be called separately once an order exists.
 */
package com.brasaria.grapesgo.analytics

import android.app.Activity

import com.brasaria.grapesgo.data.db.requests.CurrentUser
import com.brasaria.grapesgo.data.models.Order
import com.brasaria.grapesgo.data.models.displayName
import com.brasaria.grapesgo.data.models.displayText

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IntercomEventLogger @Inject constructor(
    private val intercom: Intercom,
) : Tracker {

    override fun identify(currentUser: CurrentUser?) {
        if (currentUser != null) {
            val userAttributes = UserAttributes.Builder()
                .withName(currentUser.user.displayName())
                .withPhone(currentUser.userInfo.phoneNumber)
                .build()

            // A null email falls back to an empty string, so the builder always receives a value.
            val registration = Registration.create()
                .withUserId(currentUser.user.id.toString())
                .withEmail(currentUser.user.email ?: "")
                .withUserAttributes(userAttributes)

            intercom.registerIdentifiedUser(registration)
            // This runs after registration and only for identified users, so lifetime figures are
            // never sent for an unidentified user.
            updateUserLifetimeAttributes(currentUser)
        } else {
            intercom.registerUnidentifiedUser()
        }
    }

    override fun track(eventName: String, args: Map<String, Any>?) {
        intercom.logEvent(eventName, args)
    }

    /**
     * Left empty, so screen views are not reported to Intercom.
     */
    override fun trackScreen(
        activity: Activity,
        trackerScreen: Analytics.TrackerScreen,
        args: Map<String, Any>?
    ) {
    }

    override fun flush() {
        //not needed here
    }

    /**
     * Stores a snapshot of one order as custom attributes under fixed last_order_ keys. The basket
     * is the items joined by semicolons, each formatted by orderItemPrint; two items become, for
     * example, "2 x Merlot (14);1 x Rosé (9)".
     */
    fun updateUserLastOrderDetails(currentUser: CurrentUser, order: Order) {
        val userAttributes = UserAttributes.Builder()
            .withUserId(currentUser.user.id.toString())
            .withCustomAttribute("last_order_id", order.id)
            .withCustomAttribute("last_order_total", order.total.toString())
            .withCustomAttribute("last_order_basket", order.items.joinToString(";") { orderItemPrint(it) })
            .withCustomAttribute("last_order_date_placed", order.insertedAt.toString())
            .withCustomAttribute("last_delivery_address", order.shippingAddress?.displayText())
            .withCustomAttribute("last_order_voucher", order.voucherCode)
            .build()
        intercom.updateUser(userAttributes)
    }

    private fun orderItemPrint(it: Order.Item): String {
        return "${it.quantity} x ${it.product.name} (${it.product.id})"
    }

    /**
     * Pushes cumulative spend, spend without credits and order count from the user info. identify
     * calls it for every identified user, and it can also be called alone to refresh these
     * figures.
     */
    fun updateUserLifetimeAttributes(currentUser: CurrentUser){
        val userAttributes = UserAttributes.Builder()
            .withUserId(currentUser.user.id.toString())
            .withCustomAttribute("lifetime_spend", currentUser.userInfo.totalSpend)
            .withCustomAttribute("lifetime_spend_without_credits", currentUser.userInfo.totalSpendWithoutCredits)
            .withCustomAttribute("lifetime_order_count", currentUser.userInfo.totalOrdersCount)
            .build()
        intercom.updateUser(userAttributes)
    }
}
