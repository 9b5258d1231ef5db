package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// Secondary progressions: the lunation phase, the progressed moon and the exact aspects.
data class LjProgressions(
    @SerializedName("lunation_phase") val lunationPhase: LjLunation? = null,
    @SerializedName("moon") val moon: LjProgressedMoon? = null,
    @SerializedName("aspects") val aspects: List<LjProgressedAspect?>? = null,
)
