package com.sellara.valmevo.chinese.taisui.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for Tai Sui.
 */
data class TaiSuiRequest(
    @SerializedName("target_year") val targetYear: Int,
    val config: Map<String, String> = mapOf("locale" to "en"),
)
