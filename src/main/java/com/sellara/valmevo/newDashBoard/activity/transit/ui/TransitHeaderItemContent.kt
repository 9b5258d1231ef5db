/*
 * Draws one tappable period chip in a lazy list: the label at `index` in `items`, filled with the
 * text color when `index` equals `selectedPeriod` and faintly outlined otherwise. Tapping only
 * reports the index through `onPeriodSelected`. The caller owns the selection and must pass a new
 * `selectedPeriod` for the highlight to move. When `toggleOn` is set, the chip at index 2 also
 * shows a tune icon.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
internal fun LazyItemScope.TransitHeaderItemContent(
    index: Int,
    items: List<String>,
    selectedPeriod: Int,
    dynamicColors: CustomThemeColors,
    onPeriodSelected: (Int) -> Unit,
    toggleOn: Boolean
) {
    // `index` must lie in `0 until items.size`, or this lookup throws.
    val period = items[index]
    // For example, `selectedPeriod` 1 highlights only the chip at index 1, and a value such as -1
    // highlights none.
    val selected = selectedPeriod == index
    // Clipping comes before `background` so the fill keeps the rounded corners. `clickable` comes
    // before `padding`, so the padded area also takes taps. An unselected chip's border is the
    // text color at 10% alpha.
    Box(
        modifier = Modifier
            .height(40.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (selected) dynamicColors.textColor
                else Color.Transparent
            )
            .border(
                1.dp,
                if (selected) dynamicColors.textColor else if (selected) dynamicColors.borderColor else dynamicColors.textColor.copy(
                    alpha = 0.1f
                ),
                RoundedCornerShape(8.dp)
            )
            .clickable { onPeriodSelected(index) }
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selected chips swap to the background color so the label stays readable on the
            // text-colored fill.
            Text(
                text = period,
                color = if (selected) dynamicColors.backgroundColor else dynamicColors.textColor,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
            // Only the third chip gets the icon, and only while `toggleOn` is true. It has a null
            // content description and is rotated a quarter turn.
            if (toggleOn && index == 2) {
                Icon(
                    Icons.Rounded.Tune,
                    null,
                    Modifier
                        .size(18.dp)
                        .rotate(90f),
                    tint = if (selected) dynamicColors.backgroundColor else dynamicColors.textColor
                )
            }
        }
    }
}
