/*
 * Holds one offer plan's price strings and pricing; title and effectivePrice must be passed but
 * may be null, while the others default to null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

data class OfferPlan(
    val title: String?,
    val effectivePrice: String?,
    val price: String,
    val specialOfferPrice: String? = null,
    val originalPrice: String? = null,
    val discount: String? = null,
    val badge: String? = null,
    val cashbackText: String? = null,
    val pricing: OfferPricing
)
