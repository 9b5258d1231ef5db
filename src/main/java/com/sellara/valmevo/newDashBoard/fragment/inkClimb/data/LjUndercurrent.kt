/*
 * Holds one area with its effect and note from JSON; each field may be null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjUndercurrent(
    @SerializedName("area")   val area:   String? = null,
    @SerializedName("effect") val effect: String? = null,
    @SerializedName("note")   val note:   String? = null
)
