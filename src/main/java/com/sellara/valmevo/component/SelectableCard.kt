/*
 * Draws a tappable card row that follows the current custom theme unless the caller passes
 * colours. The border is a horizontal gradient, built either from the caller's stroke colours or
 * from the theme, and it is thicker when the card is selected. Side margins come from the two
 * padding pairs. The icon, title, description and date line are stacked inside the padded area.
 */
package com.sellara.valmevo.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors

/**
 * A selectable list card: title, description and date line, an optional leading icon, and a
 * border that marks the selected card. A disabled card ignores taps; the colour arguments
 * override the theme's when given, and a stroke brush overrides the border.
 */
@Composable
fun SelectableCard(
    title: String,
    description: String,
    dateTime: String,
    isSelected: Boolean,
    disableSection: Boolean,
    iconRes: Int?,
    paddingBefore: Pair<Boolean, Dp> = Pair(false, 0.dp),
    paddingAfter: Pair<Boolean, Dp> = Pair(false, 0.dp),
    onClick: () -> Unit,
    cardBackgroundColor: Color? = null,
    textTitleColor: Color? = null,
    textDescriptionColor: Color? = null,
    textDateTimeColor: Color? = null,
    strokeBrush: List<Color>? = null,
) {
    val colors = LocalCustomThemeColors.current
    val shape = RoundedCornerShape(12.dp)
    // A given stroke list overrides selection. Without one, a selected card uses the theme's
    // button colour and any other card its border colour, each listed twice for the gradient.
    val borderColors = strokeBrush
        ?: if (isSelected) listOf(colors.buttonBackgroundColor, colors.buttonBackgroundColor) else listOf(colors.borderColor, colors.borderColor)
    // A one-colour stroke list is doubled into two stops, which draws as a solid line; for
    // example, [red] becomes [red, red].
    val brush = Brush.horizontalGradient(if (borderColors.size == 1) borderColors + borderColors else borderColors)
    // The outer padding comes before the background, so it forms a margin outside the card, while
    // the 14 dp after clickable sits inside the border and takes taps. A pair's Dp applies only
    // when its flag is true, so Pair(false, 16.dp) gives no margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = if (paddingBefore.first) paddingBefore.second else 0.dp,
                end = if (paddingAfter.first) paddingAfter.second else 0.dp,
                top = 6.dp,
                bottom = 6.dp
            )
            .background(cardBackgroundColor ?: colors.cardBackgroundColor, shape)
            .border(if (isSelected) 2.dp else 1.dp, brush, shape)
            .clickable(enabled = !disableSection, onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its 12 dp gap appear only with a resource id; otherwise the text starts at
        // the inner padding.
        if (iconRes != null) {
            Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(36.dp))
            Spacer(Modifier.width(12.dp))
        }
        Column {
            Text(title, color = textTitleColor ?: colors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
            Text(description, color = textDescriptionColor ?: colors.textColorLight, fontSize = 13.sp)
            Text(dateTime, color = textDateTimeColor ?: colors.textColor, fontSize = 12.sp)
        }
    }
}
