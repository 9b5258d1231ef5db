/*
 * Resolves which payment routes to show. A null flag counts as enabled, and if both resolve to
 * false both are enabled, so at least one is always offered.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferPaymentOptions(
    @SerializedName("stripe")
    val stripe: Boolean? = null,
    @SerializedName("google_play")
    val googlePlay: Boolean? = null,
) {
    private val resolvedStripe: Boolean
        get() = stripe ?: true

    private val resolvedGooglePlay: Boolean
        get() = googlePlay ?: true

    private val hasUsableOption: Boolean
        get() = resolvedStripe || resolvedGooglePlay

    // When both options are disabled, fall back to enabling all of them.
    val stripeEnabled: Boolean
        get() = !hasUsableOption || resolvedStripe

    /**
     * For example, stripe=false and googlePlay=null give Stripe off and Google Play on.
     */
    val googlePlayEnabled: Boolean
        get() = !hasUsableOption || resolvedGooglePlay
}
