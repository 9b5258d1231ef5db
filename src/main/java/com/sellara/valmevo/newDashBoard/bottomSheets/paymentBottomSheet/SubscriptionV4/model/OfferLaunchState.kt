/*
 * Pairs a timer end time in milliseconds with whether the offer should animate.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

data class OfferLaunchState(
    val timerEndMillis: Long,
    val shouldAnimateOffer: Boolean
)
