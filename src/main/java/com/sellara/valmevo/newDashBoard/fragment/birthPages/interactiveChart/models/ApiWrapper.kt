/*
 * Outer envelope of the chart reply: status, success flag and message sit beside the ApiResponse
 * body under response.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

data class ApiWrapper(
    @SerializedName("status") val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("response") val response: ApiResponse
)
