/*
 * Handles failures of the delivery-times load. If the fragment is still added, it hides the
 * loading view and picks an error display from the exception's type. An HttpException shows a
 * toast with its message. The two DeliveryTime address errors each reveal their own error layout.
 * Any other exception only hides the loading view.
 */
package com.brasaria.grapesgo.ui.dialogs

import com.brasaria.grapesgo.data.models.DeliveryTime
import com.brasaria.grapesgo.ext.togglePresence
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.delivery_times_bottom_sheet_fragment.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import retrofit2.HttpException

class DeliveryTimesExceptionHandler(val fragment: DeliveryTimesDialogFragment) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Printed before the attachment check, so it is logged even after the fragment is gone.
        exception.printStackTrace()
        // requireView and requireContext throw once the fragment is detached.
        if (fragment.isAdded) {
            fragment.requireView().delivery_times_loading_view.togglePresence(false)

            when (exception) {
                is HttpException -> {
                    exception.localizedMessage?.let {
                        fragment.showErrorToast(fragment.requireContext(), it)
                    }
                }
                // A value branch matches by equality, so only these exact objects match.
                DeliveryTime.UserAddressUndeliverableException -> {
                    fragment.requireView().error_layout_address_undeliverable.togglePresence(true)
                }
                DeliveryTime.UserAddressNotFoundException -> {
                    fragment.requireView().error_layout_address_not_set.togglePresence(true)
                }
            }
        }
    }
}
