package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail
import com.sellara.valmevo.theme.LocalCustomThemeColors

@Composable
private fun TimeFrameButton(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalCustomThemeColors.current

    // clickable comes before padding, so the 8dp vertical padding is inside the touch area and the
    // whole button responds to taps.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = if (selected) colors.newHighlightTextColor else Color.Gray,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Underline marking the selected time frame
        if (selected) {
            Box(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(40.dp)
                    .height(2.dp)
                    .background(colors.newHighlightTextColor)
            )
        }
    }
}

/**
 * A null reading gives an empty column. A null name drops the title, and a null desc drops the
 * body.
 */
@Composable
private fun ReadingTextBlock(
    reading: CardDetail?,
    showTitle: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTitle) {
            reading?.name?.let { name ->
                Text(
                    text = name,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0xFFE7C06A),
                        fontSize = 28.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                    )
                )
                // The spacer is inside the let, so a missing name leaves no gap above the
                // description.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
        reading?.desc?.let { desc ->
            Text(
                text = desc,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White.copy(alpha = 0.86f),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 28.sp,
            )
        }
    }
}
