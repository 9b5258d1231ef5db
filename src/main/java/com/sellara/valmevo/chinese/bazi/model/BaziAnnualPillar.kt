/*
 * Holds one year's pillar data, mapped by Gson from snake_case JSON keys; every field is nullable
 * and defaults to null.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziAnnualPillar(
    @SerializedName("ten_god") val tenGod: String? = null,
    val year: Int? = null,
    val ganzhi: BaziGanzhi? = null,
    @SerializedName("clash_with_natal") val clashWithNatal: List<BaziNatalClash>? = null,
    val keywords: List<String>? = null
)
