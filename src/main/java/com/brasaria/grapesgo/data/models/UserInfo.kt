package com.brasaria.grapesgo.data.models

/**
 * The signed-in user's account details (table user_info), keyed by the user's id.
 */
data class UserInfo(
    val infoUserId: Int,
    val quizComplete: Boolean,
    val phoneNumber: String?,
    val referralCode: String?,
    val isWineRecommendationsCustomized: Boolean,
    val totalSpendWithoutCredits: Double,
    val totalSpendCurrency: String?,
    val totalSpend: Double,
    val totalOrdersCount: Int,
    val isPlaceholderProfilePicture: Boolean
)
