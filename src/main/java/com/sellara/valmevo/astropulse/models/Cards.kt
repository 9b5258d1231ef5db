package com.sellara.valmevo.astropulse.models

//cards
data class Cards(
    val id: String,
    val category: String?,
    val image_url: String?,
    val title: String?,
    val summary: String?,
    val description: List<String>?,
    val pulse_date: String,
    val astropulse_id: Int
)
