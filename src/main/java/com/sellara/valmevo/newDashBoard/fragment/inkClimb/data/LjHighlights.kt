/*
 * Groups the sunniest and the stormiest highlight entries; a missing JSON key leaves either one
 * null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjHighlights(
    @SerializedName("sunniest") val sunniest: LjHighlight? = null, @SerializedName("stormiest") val stormiest: LjHighlight? = null
)
