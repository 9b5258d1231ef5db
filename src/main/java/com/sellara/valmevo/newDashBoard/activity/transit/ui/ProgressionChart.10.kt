package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Title colour follows the theme's textColor; size stays fixed at 20sp.
 */
@Composable
private fun ProgressionSectionTitle(title: String, colors: CustomThemeColors) {
    Text(
        text = title,
        color = colors.textColor,
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )
}

/**
 * Full-width 1dp rule with 32dp of space on each side, so the divider adds 65dp of height in total
 * (32 + 1 + 32).
 */
@Composable
private fun ProgressionDivider(colors: CustomThemeColors) {
    Spacer(modifier = Modifier.height(32.dp))
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = colors.borderColor,
    )
    Spacer(modifier = Modifier.height(32.dp))
}
