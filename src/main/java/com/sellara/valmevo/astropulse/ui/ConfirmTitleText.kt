/*
 * Draws the title of the unsave confirmation as a composable function object. Its colour comes
 * from the supplied theme colours, and it uses a fixed 20sp bold font.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * An instance can fill a composable slot directly.
 */
internal class ConfirmTitleText(private val dynamicColors: CustomThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            stringResource(R.string.are_you_sure_unsave_title),
            color = dynamicColors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
