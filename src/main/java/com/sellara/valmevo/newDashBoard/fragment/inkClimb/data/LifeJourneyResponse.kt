package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Typed view of the life journey response, parsed with Gson.
 * Every field is nullable and defaults to null, since a field may be missing.
 */
data class LifeJourneyResponse(
    @SerializedName("period") val period: LjPeriod? = null,
    @SerializedName("next_period") val nextPeriod: LjPeriod? = null,
    @SerializedName("next_teaser") val nextTeaser: LjTeaser? = null,
    @SerializedName("overall") val overall: LjOverall? = null,
    @SerializedName("highlights") val highlights: LjHighlights? = null,
    @SerializedName("months") val months: List<LjMonth>? = null,
    @SerializedName("areas") val areas: Map<String, LjArea>? = null,
    @SerializedName("chapters") val chapters: List<LjChapter>? = null,
    @SerializedName("chapter_changes") val chapterChanges: List<LjChapterChange>? = null,
    @SerializedName("transits") val transits: List<LjTransit>? = null,
    @SerializedName("eclipses") val eclipses: List<LjEclipse>? = null,
    @SerializedName("retrogrades") val retrogrades: List<LjRetrograde>? = null,
    @SerializedName("periods") val periods: List<LjStretch>? = null,
    @SerializedName("active_at_start") val activeAtStart: List<LjActive>? = null,
    @SerializedName("solar_returns") val solarReturns: List<LjSolarReturn>? = null,
    @SerializedName("progressions") val progressions: LjProgressions? = null,
    @SerializedName("natal") val natal: LjNatal? = null,
    @SerializedName("lucky") val lucky: LjLucky? = null,
    @SerializedName("texts") val texts: JsonObject? = null
)
