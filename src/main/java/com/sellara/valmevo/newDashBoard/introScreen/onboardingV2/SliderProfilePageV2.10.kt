package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

// A tappable chip with a border that marks the selected state.
@Composable
private fun SelectChip(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    colors: CustomThemeColors
) {
    // Modifier order matters here. Clip comes before background so the fill is rounded, and
    // clickable sits inside the clip so the ripple is rounded too. Clickable comes before padding
    // so the padding area also takes taps. The border is drawn within the chip's bounds, so going
    // from 1 to 2 dp when selected does not resize the chip.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) colors.textColor else colors.borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 3.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        // One line with an ellipsis keeps every chip the same height, however long the label.
        Text(
            text = text,
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

// A tappable tile with an icon that shows placeholder text in a lighter tint.
@Composable
private fun InputTile(
    text: String,
    onClick: () -> Unit,
    resId: Int,
    colors: CustomThemeColors,
    isPlaceholderOverride: Boolean = false
) {
    // if it's a placeholder string, color lighter
    val isPlaceholder =
        text.equals(stringResource(R.string.dd_mm_yyyy), true) ||
                text.equals(stringResource(R.string.hh_mm), true) ||
                isPlaceholderOverride

    // Same order as SelectChip. The clip, border and clickable come before padding, so the whole
    // rounded tile takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon always uses textColor, even when the text shows a placeholder.
        DrawableImage(
            resId = resId,
            modifier = Modifier.size(20.dp),
            color = colors.textColor
        )
        Spacer(Modifier.width(12.dp))
        // The comparison above ignores case and uses the current locale's strings. Any value equal
        // to a placeholder string is also shown in the lighter tint.
        Text(
            text = text,
            color = if (isPlaceholder) colors.textColorLight else colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
