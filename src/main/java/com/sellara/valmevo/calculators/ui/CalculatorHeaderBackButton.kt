/*
 * Draws a 42dp rounded-corner square button with a left-arrow icon in the enclosing custom theme's
 * colors; accessibility services announce it as "Back", and tapping it calls onClick.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.theme.LocalCustomThemeColors

@Composable
fun CalculatorHeaderBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colors come from the composition local, so the button follows whichever custom theme
    // encloses it.
    val colors = LocalCustomThemeColors.current

    // The caller's modifier is applied first, ahead of the fixed size; clip comes before
    // clickable, so the press ripple stays inside the 12dp rounded shape.
    Box(
        modifier = modifier
            .size(42.dp)
            .semantics(mergeDescendants = false) { contentDescription = "Back" }
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, colors.borderColor.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The description is null because the enclosing Box already announces "Back".
        Icon(
            imageVector = Icons.Rounded.KeyboardArrowLeft,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = colors.textColor,
        )
    }
}
