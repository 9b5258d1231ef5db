/*
 * Bundles birth details, gender and options into one chart request, with a config map that
 * defaults to English locale.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziChartRequest(
    @SerializedName("birth_details") val birthDetails: BaziBirthDetails,
    val gender: String,
    val options: BaziOptions,
    val config: Map<String, String> = mapOf("locale" to "en")
)
