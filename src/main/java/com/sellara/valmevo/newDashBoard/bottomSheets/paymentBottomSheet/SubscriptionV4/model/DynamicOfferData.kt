/*
 * Holds one offer's payload as parsed by Gson. Each field reads the JSON key named in its
 * SerializedName and nests the other offer model types. Every field is nullable with a null
 * default, so an absent key leaves it null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

/**
 * components groups lists of OfferComponent under string keys, kept exactly as the JSON gives
 * them. time is a Long and lastOfferAt a raw String; neither is parsed or checked here.
 */
data class DynamicOfferData(
    @SerializedName("isTimeBasedOffer") val isTimeBasedOffer: Boolean? = null,
    @SerializedName("time") val time: Long? = null,
    @SerializedName("showAnimation") val showAnimation: Boolean? = null,
    @SerializedName("last_offer_at") val lastOfferAt: String? = null,
    @SerializedName("offerEndsInText") val offerEndsInText: String? = null,
    @SerializedName("plansTitle") val plansTitle: String? = null,
    @SerializedName("componentsTitle") val componentsTitle: String? = null,
    @SerializedName("imageView") val imageView: OfferImageView? = null,
    @SerializedName("textView") val textView: OfferTextView? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("pricing") val pricing: List<OfferPricing>? = null,
    @SerializedName("components") val components: Map<String, List<OfferComponent>>? = null,
    @SerializedName("reviews") val reviews: OfferReviews? = null,
    @SerializedName("faqs") val faqs: OfferFaqs? = null,
    @SerializedName("button") val button: OfferButton? = null,
    @SerializedName("footerText") val footerText: String? = null,
    @SerializedName("paymentOptions") val paymentOptions: OfferPaymentOptions? = null
)
