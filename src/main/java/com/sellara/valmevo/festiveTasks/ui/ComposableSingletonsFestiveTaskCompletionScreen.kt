/*
 * Holds one composable lambda that draws the localized go-to-dashboard label at 18sp in the
 * josefbold font, as RowScope button content. Because it lives in an object, every use shares the
 * same lambda instance.
 */
package com.sellara.valmevo.festiveTasks.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

// Shared button content of the completion screen
object ComposableSingletonsFestiveTaskCompletionScreen {
    val goToDashboardText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.go_to_dashboard),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
    }
}
