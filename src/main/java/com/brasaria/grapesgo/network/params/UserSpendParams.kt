/*
 * Request body carrying a single integer spend amount for a user.
 */
package com.brasaria.grapesgo.network.params

data class UserSpendParams(val amount: Int)
