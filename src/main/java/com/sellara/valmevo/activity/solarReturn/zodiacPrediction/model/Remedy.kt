/*
 * Describes one remedy record in which only id is required. Every other field is nullable and
 * defaults to null, so an instance can be built from partial data.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

/**
 * Dates such as created_at and task_completion_date are kept as unparsed strings, and Kotlin
 * requires a null check before any field except id is used.
 */
data class Remedy(
    val id: Int,
    val user_id: Int? = null,
    val profile_id: Int? = null,
    val type: String? = null,
    val title: String? = null,
    val name: String? = null,
    val short_description: String? = null,
    val karma_points: Int? = null,
    val instructions: List<String>? = null,
    val benefits: List<String>? = null,
    val completion_message: CompletionMessage? = null,
    val highlighter_text: String? = null,
    val action_text: String? = null,
    val benefits_title: String? = null,
    val instructions_title: String? = null,
    val config: RemedyConfig? = null,
    val task_completion_date: String? = null,
    val status: String? = null,
    val karma_earned: Int? = null,
    val created_at: String? = null,
    val updated_at: String? = null
)
