/*
 * Holds counts of eclipses and major transits plus a chapter-change flag, read from JSON by Gson.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjTeaser(
    @SerializedName("eclipses")       val eclipses:       Int?     = null,
    @SerializedName("major_transits") val majorTransits:  Int?     = null,
    @SerializedName("chapter_change") val chapterChange:  Boolean? = null
)
