/*
 * Carries a configuration read from JSON with Gson, whose @SerializedName annotations map
 * snake_case keys such as audio_link and color_map onto camelCase properties; only duration is a
 * non-null value.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

import com.google.gson.annotations.SerializedName

/**
 * Every property except duration is nullable and defaults to null, so callers must handle each
 * absent optional value, including the stages object and the storyContent list.
 */
data class ConfigGamification(
    val duration: Int,
    val description: String? = null,
    @SerializedName("lyrics_en")
    val lyricsEn: String? = null,
    @SerializedName("lyrics_hi")
    val lyricsHi: String? = null,
    @SerializedName("audio_link")
    val audioLink: String? = null,
    @SerializedName("task_repeat_count")
    val taskRepeatCount:Int?=null,
    val stages: StagesGamification? = null,
    @SerializedName("webview_url")
    val webviewUrl:String? = null,
    @SerializedName("mandala_type")
    val mandalaType:String? = null,
    @SerializedName("color_map")
    val colorMap: Map<String, String>? = null,
    @SerializedName("story_content")
    val storyContent: List<StoryContentGamification>? = null,
    @SerializedName("mantra_en")
    val mantraEn: String? = null,
    @SerializedName("mantra_hi")
    val mantraHi: String? = null,
)
