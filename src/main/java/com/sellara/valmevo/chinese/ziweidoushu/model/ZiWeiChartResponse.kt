/*
 * Receives a chart result in which every section is nullable with a null default, so callers must
 * null-check each part before use.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys such as four_transformations map to camelCase properties through
 * SerializedName.
 */
data class ZiWeiChartResponse(
    val meta: ZiWeiMeta? = null,
    val bureau: ZiWeiBureau? = null,
    @SerializedName("four_transformations") val fourTransformations: ZiWeiFourTransformations? = null,
    val lunar: ZiWeiLunar? = null,
    @SerializedName("ming_palace") val mingPalace: ZiWeiPalacePointer? = null,
    @SerializedName("shen_palace") val shenPalace: ZiWeiPalacePointer? = null,
    @SerializedName("year_pillar") val yearPillar: ZiWeiYearPillar? = null,
    val notes: List<String>? = null,
    val palaces: List<ZiWeiPalace>? = null,
)
