package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

/**
 * One tappable item of a birth chart section (quick action, deep dive, library card, suggestion
 * chip). Every field defaults to null, so partial items decode; property names are the JSON keys.
 */
@Serializable
data class BirthChartActionItemV3(
    val type: String? = null,
    val page_type: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image_url: String? = null,
    val btn_text: String? = null,
    val badge_text: String? = null,
    val on_tap: String? = null,
    val meta_info: String? = null,
    val is_content_locked: Boolean? = null,
    val astrologer_name: String? = null,
    val astrologer_type: String? = null
)
