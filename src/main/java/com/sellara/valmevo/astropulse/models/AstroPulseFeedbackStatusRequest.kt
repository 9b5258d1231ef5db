package com.sellara.valmevo.astropulse.models

// DATA CLASSES
data class AstroPulseFeedbackStatusRequest(
    val astropulse_id: Int,
    val pulse_card_id: String
)
