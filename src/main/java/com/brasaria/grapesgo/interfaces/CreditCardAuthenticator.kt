/*
 * Contract for starting credit card authentication from either an Activity or a Fragment host.
 */
package com.brasaria.grapesgo.interfaces

import android.app.Activity
import androidx.fragment.app.Fragment
import com.brasaria.grapesgo.data.models.CreditCard

interface CreditCardAuthenticator {
    fun authenticateCreditCard(activity: Activity, card: CreditCard)
    fun authenticateCreditCard(fragment: Fragment, card: CreditCard)
}
