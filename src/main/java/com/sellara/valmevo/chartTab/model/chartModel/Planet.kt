/*
 * Holds one planet entry deserialized by Gson from snake_case JSON keys; its fields mirror
 * Lilith's, so the same JSON shape fits either class.
 */
package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these vals reflectively, so a missing key can leave a non-null property null.
 */
data class Planet(@SerializedName("name") val name: String,
                  @SerializedName("full_degree") val fullDegree: Double,
                  @SerializedName("norm_degree") val normDegree: Double,
                  @SerializedName("speed") val speed: Double,
                  @SerializedName("is_retro") val isRetro: String,
                  @SerializedName("sign_id") val signId: Int,
                  @SerializedName("sign") val sign: String,
                  @SerializedName("house") val house: Int)
