/*
 * Empty view model with no state or behaviour of its own.
 */
package com.brasaria.account.ui.addresses

import androidx.lifecycle.ViewModel

class AddressNicknameViewModel : ViewModel()
