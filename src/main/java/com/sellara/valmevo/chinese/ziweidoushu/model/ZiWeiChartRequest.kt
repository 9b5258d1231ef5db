/*
 * Bundles birth details and gender into a chart request body sent as JSON.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

/**
 * Options and config have defaults, config being an English locale map.
 */
data class ZiWeiChartRequest(
    @SerializedName("birth_details") val birthDetails: ZiWeiBirthDetails,
    val gender: String,
    val options: ZiWeiOptions = ZiWeiOptions(),
    val config: Map<String, String> = mapOf("locale" to "en"),
)
