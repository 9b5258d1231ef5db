package com.sellara.valmevo.searchAi.model

/** The birth profile an AI search question is asked for (the dashboard's selected profile). */
data class Profile(
    val name: String?,
    val gender: String?,
    val day: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val min: Int,
    val lat: String?,
    val lon: String?,
    val place: String?,
    val tzone: String?,
    val is_unknown_time: Boolean,
    val is_primary: Boolean
)
