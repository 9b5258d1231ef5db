/*
 * Plain data holder for one testimonial; all four fields may be null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

data class Testimonial(
    val imageUrl: String?,
    val quote: String?,
    val reviewer: String?,
    val stars: Int?
)
