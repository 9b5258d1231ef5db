/*
 * Holds one Lilith entry read by Gson, each property filled from the snake_case JSON key named in
 * its annotation.
 */
package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

/**
 * Fields match Planet's one for one; is_retro stays a String rather than a Boolean.
 */
data class Lilith(@SerializedName("name") val name: String,
                  @SerializedName("full_degree") val fullDegree: Double,
                  @SerializedName("norm_degree") val normDegree: Double,
                  @SerializedName("speed") val speed: Double,
                  @SerializedName("is_retro") val isRetro: String,
                  @SerializedName("sign_id") val signId: Int,
                  @SerializedName("sign") val sign: String,
                  @SerializedName("house") val house: Int)
