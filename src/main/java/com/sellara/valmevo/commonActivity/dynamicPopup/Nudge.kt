/*
 * Holds ten text fields describing one nudge, each defaulting to an empty string, so any of them
 * can be left out when building one.
 */
package com.sellara.valmevo.commonActivity.dynamicPopup

data class Nudge(
    val nudge_id: String = "",
    val title: String = "",
    val body: String = "",
    val highlight: String = "",
    val channel: String = "",
    val cta_text: String = "",
    val image_url: String = "",
    val deep_link: String = "",
    val template_name: String = "",
    val video_url: String = "",
)
