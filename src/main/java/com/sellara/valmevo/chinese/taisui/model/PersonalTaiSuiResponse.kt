package com.sellara.valmevo.chinese.taisui.model

import com.google.gson.annotations.SerializedName

/**
 * Personal Tai Sui response.
 */
data class PersonalTaiSuiResponse(
    @SerializedName("birth_animal") val birthAnimal: String? = null,
    @SerializedName("remedies_note") val remediesNote: String? = null,
    val status: String? = null,
    @SerializedName("target_year") val targetYear: Int? = null,
    @SerializedName("tai_sui") val taiSui: TaiSui? = null,
    @SerializedName("year_pillar") val yearPillar: TaiSuiYearPillar? = null,
    val keywords: List<String>? = null,
    val offenses: List<TaiSuiOffense>? = null,
)
