/*
 * Declares a view model for the order-tracking screen that holds no state.
 */
package com.brasaria.orders.ui.trackorder

import androidx.lifecycle.ViewModel

class TrackOrderViewModel : ViewModel()
