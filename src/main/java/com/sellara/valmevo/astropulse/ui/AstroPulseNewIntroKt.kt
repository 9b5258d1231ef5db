/*
 * Two small Compose pieces that style themselves from the theme colors. One is a bullet row that
 * puts a planet emoji before the text. The other is a loader that fills the screen with the theme
 * background and centers the shared loading indicator.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

@Composable
fun BulletText(text: String, dynamicColors: CustomThemeColors) {

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text("🪐 ")

        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = dynamicColors.textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 22.sp
            )
        )
    }
}

@Composable
internal fun FullScreenLoader(colors: CustomThemeColors) {
    // fillMaxSize comes before background so the color covers the whole screen behind the centered
    // loader.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        CommonAppLoader()
    }
}
