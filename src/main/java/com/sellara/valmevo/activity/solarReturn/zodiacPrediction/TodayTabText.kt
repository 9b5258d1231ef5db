/*
 * Draws the "Today" tab label in black when the selected tab key equals "Today", and otherwise in
 * the theme's text color.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun TodayTabText(selectedTab: String, dynamicColors: CustomThemeColors) {
    // The comparison is exact and case-sensitive, so the key must match the string TodayTabAction
    // sends, or the label stays in the theme color.
    Text(
        text = "Today",
        color = if (selectedTab == "Today")
            Color.Black
        else
            dynamicColors.textColor,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        letterSpacing = 0.sp
    )
}
