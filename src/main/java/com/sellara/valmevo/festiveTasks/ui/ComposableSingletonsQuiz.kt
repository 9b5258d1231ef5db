/*
 * Holds reusable composable lambdas for dialog buttons. noButtonText and yesButtonText draw the
 * localized no and yes labels at 16sp in the josemedium font, in gray and in an accent colour,
 * inside a RowScope. emptyContent draws nothing and can fill a content slot. Each lambda is stored
 * once in the object, so every caller shares the same instance.
 */
package com.sellara.valmevo.festiveTasks.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

// Shared dialog button content of the quiz screen
object ComposableSingletonsQuiz {
    val noButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.no),
            color = Color.Gray,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
        )
    }

    val yesButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.yes),
            color = Color(0xFFFF6677),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
        )
    }

    val emptyContent: @Composable () -> Unit = {
    }
}
