package com.sellara.valmevo.astropulse.models

//calculated content
data class CalculatedContent(
    val pulse_id: Int,
    val description: List<String>
)
