package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so Kotlin also generates a no-arg constructor; keys
 * absent from the JSON then stay null instead of failing. Prices stay as strings and are never
 * parsed here.
 */
data class OfferPricing(

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("plan_type")
    val planType: String? = null,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("profiles")
    val profiles: String? = null,

    // Android — INR pricing
    @SerializedName("inr_price")
    val inrPrice: String? = null,

    @SerializedName("inr_strike_price")
    val inrStrikePrice: String? = null,

    // Android — USD pricing
    @SerializedName("usd_price")
    val usdPrice: String? = null,

    @SerializedName("usd_strike_price")
    val usdStrikePrice: String? = null,

    // iOS — INR pricing
    @SerializedName("inr_price_ios")
    val inrPriceIos: String? = null,

    @SerializedName("inr_strike_price_ios")
    val inrStrikePriceIos: String? = null,

    // iOS — USD pricing
    @SerializedName("usd_price_ios")
    val usdPriceIos: String? = null,

    @SerializedName("usd_strike_price_ios")
    val usdStrikePriceIos: String? = null,

    // Timer offer price — used by activePrice on the default plan when a timer offer is active
    @SerializedName("inr_timerofferprice")
    val inrTimerOfferPrice: String? = null,

    @SerializedName("usd_timerofferprice")
    val usdTimerOfferPrice: String? = null,

    // iOS timer offer price — iOS equivalent of inrTimerOfferPrice / usdTimerOfferPrice
    @SerializedName("inr_timerofferprice_ios")
    val inrTimerOfferPriceIos: String? = null,

    @SerializedName("usd_timerofferprice_ios")
    val usdTimerOfferPriceIos: String? = null,

    @SerializedName("effective_price_text_ios")
    val effectivePriceTextIos: String? = null,

    @SerializedName("effective_price_text_ios_inr")
    val effectivePriceTextIosInr: String? = null,

    @SerializedName("effective_price_text_android")
    val effectivePriceTextAndroid: String? = null,

    @SerializedName("effective_price_text_android_inr")
    val effectivePriceTextAndroidInr: String? = null,

    @SerializedName("tag")
    val tag: String? = null,

    @SerializedName("google_play")
    val googlePlay: String? = null,

    @SerializedName("ios")
    val ios: String? = null,

    @SerializedName("label_text")
    val labelText: String? = null,

    @SerializedName("save_text")
    val saveText: String? = null,

    @SerializedName("save_text_inr")
    val saveTextInr: String? = null,

    @SerializedName("is_default")
    val isDefault: Boolean? = null,

    @SerializedName("cashback_text")
    val cashbackText: String? = null,

    @SerializedName("inr_cashback_text")
    val inrCashbackText: String? = null

) {
    /**
     * Returns the active price string to display in the UI.
     *
     * When [timerOfferActive] is true and this plan is the default plan,
     * returns the timer offer price from [OfferPricing.inrTimerOfferPrice] (India)
     * or [OfferPricing.usdTimerOfferPrice] (global), falling back to the regular
     * inrPrice / usdPrice if the timer price is null or blank.
     * Returns null when the resulting price is null or blank.
     *
     * @param isIndiaUser    true → use INR price fields, false → use USD price fields
     * @param timerOfferActive  true when a timer offer is active
     */
    fun activePrice(isIndiaUser: Boolean, timerOfferActive: Boolean): String? {
        // Only the Android timer fields are read; the _ios variants play no part in activePrice.
        val timerPrice = if (isIndiaUser) inrTimerOfferPrice else usdTimerOfferPrice
        val regularPrice = if (isIndiaUser) inrPrice else usdPrice
        // isDefault is nullable, so a missing "is_default" key counts as not default. With
        // inrTimerOfferPrice "299", inrPrice "499" and isDefault null, the result is "499" even
        // while the timer offer is active.
        return if (timerOfferActive && isDefault == true && !timerPrice.isNullOrBlank()) {
            timerPrice
        } else {
            // A blank regular price becomes null rather than "", so callers only need a null check
            // to hide the price.
            regularPrice.takeIf { !it.isNullOrBlank() }
        }
    }
}
