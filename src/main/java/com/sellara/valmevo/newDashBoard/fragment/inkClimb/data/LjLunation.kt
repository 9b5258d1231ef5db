/*
 * Wraps only a lunar phase string, which is null when the JSON omits it.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjLunation(
    @SerializedName("phase") val phase: String? = null
)
