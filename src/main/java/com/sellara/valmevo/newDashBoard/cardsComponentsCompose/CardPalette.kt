/*
 * Four colours that give a card its background, content, muted and accent tones.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.ui.graphics.Color

data class CardPalette(
    val background: Color,
    val content: Color,
    val muted: Color,
    val accent: Color
)
