/*
 * Holds one pulse card's content and per-user flags, all as nullable values.
 */
package com.sellara.valmevo.astropulse.models

/**
 * Only description has no default, so every constructor call must pass it, though it may be null.
 */
data class AstroPulseCard(
    val id: String? = null,
    val like: Boolean? = null,
    val saved: Boolean? = null,
    val title: String? = null,
    val summary: String? = null,
    val category: String? = null,
    val image_url: String? = null,
    val description: List<String>?,
    val is_feedback_given:Boolean? = false,
    val is_premium: Boolean? = null
)
