package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

// ==========================================
// 🤝 COUPLED READING API RESPONSE
// ==========================================
data class CoupledApiSection(
    val type: String? = null,
    val title: String? = null,
    val eyebrow: String? = null,
    val score: Int? = null,
    val tagline: String? = null,
    @SerializedName("full_reading_list") val fullReadingList: List<String> = emptyList(),
    val content: String? = null,
    val description: String? = null,
    val items: List<CoupledApiDimensionItem> = emptyList(),
    @SerializedName("chart_data") val chartData: List<CoupledApiChartDatum> = emptyList(),
    val quote: String? = null,
    val present: Boolean? = null,
    val value: String? = null,
    val subtitle: String? = null,
    @SerializedName("description_line") val descriptionLine: String? = null,
    @SerializedName("description_body") val descriptionBody: String? = null,
    @SerializedName("card_text") val cardText: String? = null,
    @SerializedName("share_title") val shareTitle: String? = null,
    @SerializedName("share_subtitle") val shareSubtitle: String? = null
)
