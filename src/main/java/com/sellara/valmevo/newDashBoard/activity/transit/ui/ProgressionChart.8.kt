package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.progression.ChapterItem
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * A small light label sits above a larger value, both left-aligned.
 */
@Composable
private fun MiniStat(label: String, value: String, colors: CustomThemeColors) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = colors.textColorLight
        )
        Text(
            text = value,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = colors.textColor
        )
    }
}

@Composable
private fun PhaseStep(label: String, selected: Boolean, colors: CustomThemeColors) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The dot and label switch to orange together, so the selected phase stands out by both.
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(if (selected) colors.orangeTextColor else colors.borderColor)
        )
        Spacer(Modifier.height(8.dp))
        // A single ellipsized line keeps every step the same height however long its label is.
        Text(
            label,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = if (selected) colors.orangeTextColor else colors.textColorLight
        )
    }
}

/**
 * One cell per ChapterItem: the range in small light text above the sign, which turns orange when
 * selected.
 */
@Composable
private fun ChapterCell(
    item: ChapterItem,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its size or weight bounds the cell. Background and
    // border come before padding, so they cover the whole cell and only the text is inset.
    Column(
        modifier = modifier
            .background(
                if (item.selected) {
                    // Both branches must be a Brush for background(), so the unselected case wraps
                    // Transparent in a SolidColor. The selected gradient fades left to right from
                    // fully clear to 30% orange.
                    Brush.horizontalGradient(
                        listOf(
                            colors.orangeTextColor.copy(alpha = 0.0f),
                            colors.orangeTextColor.copy(alpha = 0.30f)
                        )
                    )
                } else SolidColor(Color.Transparent)
            )
            .border(1.dp, colors.borderColor)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            item.range,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = colors.textColorLight,
            textAlign = TextAlign.Center
        )
        Text(
            item.sign,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = if (item.selected) colors.orangeTextColor else colors.textColor,
            textAlign = TextAlign.Center
        )
    }
}
