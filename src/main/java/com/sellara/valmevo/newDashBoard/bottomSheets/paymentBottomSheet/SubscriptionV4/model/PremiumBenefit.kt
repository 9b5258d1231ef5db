/*
 * Describes one benefit with a required title, a nullable image URL and isNew defaulting to false.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

data class PremiumBenefit(
    val imageUrl: String?,
    val title: String,
    val isNew: Boolean = false
)
