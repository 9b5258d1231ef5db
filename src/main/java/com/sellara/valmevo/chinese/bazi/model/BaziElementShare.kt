/*
 * One element's share; Gson fills weightedCount from the weighted_count key.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziElementShare(
    val percent: Double? = null,
    @SerializedName("weighted_count") val weightedCount: Double? = null
)
