/*
 * Pairs an Int counter type, such as TYPE_REFERRAL or TYPE_HELP, with a mutable count.
 */
package com.brasaria.grapesgo.data.models

data class AppCount(val type: Int, var count: Int) {
  companion object {
    const val TYPE_REFERRAL = 0
    const val TYPE_HELP = 1
  }
}
