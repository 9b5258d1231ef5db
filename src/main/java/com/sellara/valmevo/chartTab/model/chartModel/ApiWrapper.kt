/*
 * Outer envelope Gson decodes first; the chart itself sits under the response key as an
 * ApiResponse.
 */
package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

data class ApiWrapper(
    @SerializedName("status") val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("response") val response: ApiResponse
)
