package com.sellara.valmevo.newDashBoard.subscription

/** One subscription plan of the user (user/user-plan). */
data class SubscriptionManageItemModel(
    val id: Int,
    val userId: Int,
    val name: String,
    val duration: String,
    val displayName: String,
    val currency: String,
    val amount: String,
    val discountedAmount: String,
    val profileLimit: Int,
    val activationDate: String,
    val upto: String,
    val status: String,
    val paymentType: String,
    val createdAt: String,
    val updatedAt: String,
    val isCancelled: Boolean,
    val premiumProfileCount: String,
    val merchantName: String,
)
