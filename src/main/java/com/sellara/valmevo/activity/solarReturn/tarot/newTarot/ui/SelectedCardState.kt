package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.ui.geometry.Offset

/**
 * Holds the card's position, rotation and scale in the fan; all fields are read-only.
 */
data class SelectedCardState(
    val card: TarotCardModel2,
    val startOffset: Offset,   // Position in the fan
    val startRotation: Float,  // Rotation in the fan
    val startScale: Float,     // Scale in the fan
    val fanCenterOffset: Offset, // Center of the fan
    val cardNumber: Int        // Number of the card
)
