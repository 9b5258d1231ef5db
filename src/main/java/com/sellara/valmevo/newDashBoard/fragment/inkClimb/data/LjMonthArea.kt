/*
 * Holds one area's score and delta for a month. Both fields are nullable.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjMonthArea(
    @SerializedName("score") val score: Int? = null, @SerializedName("delta") val delta: Int? = null
)
