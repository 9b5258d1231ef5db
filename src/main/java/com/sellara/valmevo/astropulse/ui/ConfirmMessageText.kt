/*
 * Draws the body text of the unsave confirmation as a composable function object. Its colour comes
 * from the supplied theme colours, and it uses a fixed 16sp regular font with 24sp line height.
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
 * Implementing the composable function type lets an instance go wherever a composable content slot
 * is expected.
 */
internal class ConfirmMessageText(private val dynamicColors: CustomThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            stringResource(R.string.are_you_sure_unsave_message),
            color = dynamicColors.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            lineHeight = 24.sp
        )
    }
}
