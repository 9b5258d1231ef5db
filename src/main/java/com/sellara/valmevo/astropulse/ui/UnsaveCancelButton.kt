/*
 * Composable cancel button for the unsave prompt. It shows the cancel label on a rounded,
 * theme-coloured button with white content, and a press clears the shared pending-card state
 * without deleting anything.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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

internal class UnsaveCancelButton(
    private val dynamicColors: CustomThemeColors,
    private val cardToUnsave: MutableState<Cards?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember has no keys, so the action built on first composition is kept for as long as
        // this call site stays composed. It holds the cardToUnsave state passed at that time, even
        // if a later recomposition passes a different state object.
        val onDismiss = androidx.compose.runtime.remember { DismissUnsaveDialogAction(cardToUnsave) }
        Button(
            onClick = onDismiss,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = dynamicColors.buttonBackgroundColor,
                contentColor = Color.White
            )
        ) {
            Text(
                text = stringResource(R.string.cancel),
                fontFamily = FontFamily(Font(R.font.josefmedium))
            )
        }
    }
}
