/*
 * Sign-up request whose var fields can be filled in after it is created.
 */
package com.brasaria.grapesgo.network.params

data class SignUpParams(
  var phone_number: String,
  var phone_number_code_pid: String? = null,
  var phone_confirmation_code: String? = null,
  var first_name: String? = null,
  var last_name: String? = null,
  var name: String? = null,
  var email: String? = null
) {
  companion object {
    /**
     * Starts with an empty phone number and every other field null.
     */
    fun default() = SignUpParams("")
  }
}
