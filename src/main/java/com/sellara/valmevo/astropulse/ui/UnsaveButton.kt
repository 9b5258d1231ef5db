/*
 * Composable confirm button for unsaving a card. It shows the unsave label on a rounded,
 * theme-coloured button with white content. A press runs DeleteSavedCardAction against the shared
 * pending-card state, which deletes the card, requests the list again from page 1 and clears the
 * state.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.Cards
import com.sellara.valmevo.theme.CustomThemeColors

internal class UnsaveButton(
    private val pulse: SavedAstroPulse,
    private val dynamicColors: CustomThemeColors,
    private val cardToUnsave: MutableState<Cards?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember is keyed on pulse, so one action is kept across recompositions and a new one is
        // built only when pulse changes. A different cardToUnsave state alone does not rebuild it,
        // so the action keeps using the state object it was built with.
        val onConfirm = androidx.compose.runtime.remember(pulse) { DeleteSavedCardAction(cardToUnsave, pulse) }
        Button(
            onClick = onConfirm,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = dynamicColors.buttonBackgroundColor,
                contentColor = Color.White
            )
        ) {
            Text(
                text = stringResource(R.string.unsave),
                fontFamily = FontFamily(Font(R.font.josefmedium))
            )
        }
    }
}
