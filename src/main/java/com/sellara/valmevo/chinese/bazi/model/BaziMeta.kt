/*
 * Response metadata: generation time and request id kept as raw strings, plus the nested input
 * parameters.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziMeta(
    @SerializedName("generated_at") val generatedAt: String? = null,
    val locale: String? = null,
    @SerializedName("request_id") val requestId: String? = null,
    @SerializedName("input_params") val inputParams: BaziInputParams? = null
)
