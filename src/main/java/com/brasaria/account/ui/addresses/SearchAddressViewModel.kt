/*
 * Declares a ViewModel subclass that holds no state and defines no methods.
 */
package com.brasaria.account.ui.addresses

import androidx.lifecycle.ViewModel

class SearchAddressViewModel : ViewModel() {

}
