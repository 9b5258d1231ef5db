/*
 * Gson reads one month, an area and that area's score into this; absent keys stay null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjHighlight(
    @SerializedName("month") val month: Int? = null, @SerializedName("area") val area: String? = null, @SerializedName("area_score") val areaScore: Int? = null
)
