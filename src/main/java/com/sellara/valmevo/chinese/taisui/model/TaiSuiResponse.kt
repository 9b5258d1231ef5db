/*
 * Holds a Tai Sui result parsed by Gson; SerializedName maps the snake_case keys, and every field
 * defaults to null when absent.
 */
package com.sellara.valmevo.chinese.taisui.model

import com.google.gson.annotations.SerializedName

data class TaiSuiResponse(
    @SerializedName("target_year") val targetYear: Int? = null,
    @SerializedName("tai_sui") val taiSui: TaiSui? = null,
    val affected: List<AffectedAnimal>? = null,
    val clear: List<String>? = null,
)
