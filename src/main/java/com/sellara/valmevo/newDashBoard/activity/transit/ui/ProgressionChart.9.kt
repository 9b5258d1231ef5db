package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.progression.TimelineEvent
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
private fun CycleCell(
    glyph: String,
    selected: Boolean,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
) {
    // The fixed 62dp height keeps selected and unselected cells the same size, even though only
    // the selected one adds the "Now" line.
    Column(
        modifier = modifier
            .height(62.dp)
            .background(
                if (selected) {
                    // Fades from fully transparent on the left to 30% orange on the right, so the
                    // highlight strengthens toward the cell's trailing edge.
                    Brush.horizontalGradient(
                        listOf(
                            colors.orangeTextColor.copy(alpha = 0f),
                            colors.orangeTextColor.copy(alpha = 0.30f),
                        )
                    )
                } else {
                    // Both branches must be a Brush for the background(Brush) overload, so "not
                    // selected" uses a transparent SolidColor instead of Color.Transparent.
                    SolidColor(Color.Transparent)
                }
            )
            .border(0.4.dp, colors.borderColor)
            .padding(top = 7.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = glyph,
            color = colors.textColor,
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
        )

        // Only the selected cell shows the orange "Now" label under its glyph.
        if (selected) {
            Text(
                text = "Now",
                color = colors.orangeTextColor,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
            )
        }
    }
}

/**
 * Stacks the date, title and subtitle of one event, left-aligned.
 */
@Composable
private fun EventRow(event: TimelineEvent, colors: CustomThemeColors) {
    Column(
        modifier = Modifier.padding(vertical = 11.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = event.date,
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
        Text(
            text = event.title,
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
        Text(
            text = event.subtitle,
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )
    }
}

/**
 * Rounded, bordered card that stacks its content vertically. Padding defaults to 14dp on every
 * side.
 */
@Composable
private fun ProgressionCard(
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(14.dp),
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(10.dp)

    // The clip comes before the background so the fill follows the rounded corners. The border
    // reuses the same shape, and padding comes last so content sits inside the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(colors.cardBackgroundColor)
            .border(0.8.dp, colors.borderColor, shape)
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}
