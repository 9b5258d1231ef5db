/*
 * Pairs a non-null question with an answer that may be null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

data class FaqItem(
    val question: String,
    val answer: String?
)
