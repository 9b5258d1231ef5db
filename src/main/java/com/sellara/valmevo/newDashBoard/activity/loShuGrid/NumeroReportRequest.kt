/*
 * Four integer date fields and a name, serialized by Gson with fullName written under the
 * "full_name" key.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import com.google.gson.annotations.SerializedName

data class NumeroReportRequest(
    @SerializedName("day") val day: Int,
    @SerializedName("date") val date: Int,
    @SerializedName("month") val month: Int,
    @SerializedName("year") val year: Int,
    @SerializedName("full_name") val fullName: String,
)
