/*
 * Draws two equal tabs inside a rounded card. The highlighted tab is the one whose index equals
 * selectedTab, and a tap only reports its index through onTabChange, so the caller must pass the
 * new value back for the highlight to move.
 */
package com.sellara.valmevo.tips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors

/** The Tips screen's tab switcher: 0 = tips, 1 = app guide. */
@Composable
fun GuideTabs(selectedTab: Int, onTabChange: (Int) -> Unit) {
    val colors = LocalCustomThemeColors.current
    // The order of this list fixes each tab's index, and stringResource reads the labels in the
    // current locale.
    val labels = listOf(stringResource(R.string.tips), stringResource(R.string.guide_tab))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
    ) {
        labels.forEachIndexed { index, label ->
            val selected = index == selectedTab
            // weight(1f) splits the row evenly. Clipping before background and clickable rounds
            // both the fill and the ripple, and clickable before padding makes the padded area
            // tappable.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) colors.buttonBackgroundColor else Color.Transparent)
                    .clickable { onTabChange(index) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // The font family is built again each time the label is composed.
                Text(
                    text = label,
                    color = if (selected) Color.White else colors.textColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
        }
    }
}
