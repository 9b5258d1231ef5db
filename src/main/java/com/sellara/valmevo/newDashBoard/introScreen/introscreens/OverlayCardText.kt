/*
 * Value holder for a card's text: a required title resource, an optional subtitle resource, a
 * required style and three numbers with defaults of 0.37, 0 and 0.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.annotation.StringRes

data class OverlayCardText(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int? = null,
    val style: OverlayCardTextStyle,
    val horizontalStartFraction: Float = 0.37f,
    val rotationDegrees: Float = 0f,
    val horizontalBiasNudgeDp: Float = 0f,
)
