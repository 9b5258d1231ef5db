/*
 * Groups the input parameters nested in BaziMeta: gender, plus birth details and options objects.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziInputParams(
    val gender: String? = null,
    @SerializedName("birth_details") val birthDetails: BaziBirthDetails? = null,
    val options: BaziOptions? = null
)
