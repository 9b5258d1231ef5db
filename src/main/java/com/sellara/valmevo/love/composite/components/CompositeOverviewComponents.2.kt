package com.sellara.valmevo.love.composite.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.love.composite.model.CompositeProfileDisplay
import com.sellara.valmevo.theme.CustomThemeColors

// Joins the non-blank date, time and place labels into one detail line.
private fun CompositeProfileDisplay.detailLine(): String = listOf(
    dateLabel,
    timeLabel,
    place,
).filter { it.isNotBlank() }.joinToString(" · ")

/**
 * Small display-only chip. It has no click handling and shows the text in the theme's light text
 * colour over the card background.
 */
@Composable
private fun MethodChip(
    text: String,
    colors: CustomThemeColors,
) {
    // Background and border come before padding, so both cover the padded area and the text sits
    // inset. They share the 8.dp corner shape so the outline follows the fill.
    Text(
        text = text,
        color = colors.textColorLight,
        fontSize = 12.sp,
        fontFamily = compositeJosefRegular,
        modifier = Modifier
            .background(
                color = colors.cardBackgroundColor,
                shape = RoundedCornerShape(8.dp),
            )
            .border(
                width = 1.dp,
                color = colors.borderColor,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 10.dp, vertical = 7.dp),
    )
}
