/*
 * Holds one pricing option read from JSON, with prices and display texts for both INR and USD and
 * separate iOS variants of the prices and effective-price texts. All prices are kept as strings,
 * so any comparison or arithmetic needs parsing first. Strike prices and most display texts are
 * nullable and need null checks before use.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each field to the JSON key named in its SerializedName annotation. Renaming a
 * Kotlin property is therefore harmless, but editing an annotation string changes which key is
 * read.
 */
data class Pricing(
    @SerializedName("type")
    val type: String,

    @SerializedName("plan_type")
    val planType: String,

    @SerializedName("text")
    val text: String,

    @SerializedName("profiles")
    val profiles: String,

    @SerializedName("inr_price")
    val inrPrice: String,

    @SerializedName("inr_strike_price")
    val inrStrikePrice: String?,

    @SerializedName("usd_price")
    val usdPrice: String,

    @SerializedName("usd_strike_price")
    val usdStrikePrice: String?,

    @SerializedName("inr_price_ios")
    val inrPriceIos: String,

    @SerializedName("inr_strike_price_ios")
    val inrStrikePriceIos: String?,

    @SerializedName("usd_price_ios")
    val usdPriceIos: String,

    @SerializedName("usd_strike_price_ios")
    val usdStrikePriceIos: String?,

    @SerializedName("effective_price_text_ios")
    val effectivePriceTextIos: String?,

    @SerializedName("effective_price_text_ios_inr")
    val effectivePriceTextIosInr: String?,

    @SerializedName("effective_price_text_android")
    val effectivePriceTextAndroid: String?,

    @SerializedName("effective_price_text_android_inr")
    val effectivePriceTextAndroidInr: String?,

    @SerializedName("tag")
    val tag: String,

    @SerializedName("google_play")
    val googlePlay: String,

    @SerializedName("ios")
    val ios: String,

    @SerializedName("label_text")
    val labelText: String?,

    @SerializedName("save_text")
    val saveText: String?,

    @SerializedName("save_text_inr")
    val saveTextInr: String?,

    @SerializedName("is_default")
    val isDefault: Boolean,

    @SerializedName("cashback_text")
    val cashbackText: String?,

    @SerializedName("inr_cashback_text")
    val inrCashbackText: String?
)
