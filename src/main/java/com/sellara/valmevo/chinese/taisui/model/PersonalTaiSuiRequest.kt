/*
 * Request body for a personal Tai Sui reading: birth details, the year to check, and a config map
 * that defaults to an English locale.
 */
package com.sellara.valmevo.chinese.taisui.model

import com.google.gson.annotations.SerializedName

data class PersonalTaiSuiRequest(
    @SerializedName("birth_details") val birthDetails: TaiSuiBirthDetails,
    @SerializedName("target_year") val targetYear: Int,
    val config: Map<String, String> = mapOf("locale" to "en"),
)
