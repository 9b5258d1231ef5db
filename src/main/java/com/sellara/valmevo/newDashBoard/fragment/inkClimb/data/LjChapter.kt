package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

// A life chapter, ruled by its lord planet.
data class LjChapter(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("lord_body") val lordBody: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("end") val end: String? = null,
    @SerializedName("house") val house: Int? = null,
    @SerializedName("age") val age: Int? = null,
)
