/*
 * Gson model for one hidden stem, where the JSON key ten_god fills tenGod.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziHiddenStem(
    val element: String? = null,
    val stem: String? = null,
    @SerializedName("ten_god") val tenGod: String? = null
)
