/*
 * Groups optional remedy settings: paired text fields, timing counts, links, breathing stages,
 * story pages and a string-to-string color map.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

/**
 * Every property defaults to null, so callers must handle absent values.
 */
data class RemedyConfig(
    val mantra_en: String? = null,
    val mantra_hi: String? = null,
    val duration: Int? = null,
    val task_repeat_count: Int? = null,
    val lyrics_en: String? = null,
    val lyrics_hi: String? = null,
    val audio_link: String? = null,
    val stages: Stages? = null,
    val story_content: List<StoryContent>? = null,
    val webview_url: String? = null,
    val mandala_type: String? = null,
    val color_map: Map<String, String>? = null
)
