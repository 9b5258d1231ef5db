package com.sellara.valmevo.astropulse.ui.newintro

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
    // Top alignment keeps the planet marker level with the first line when the text wraps over
    // several lines.
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Text("🪐 ")
        // The weight gives the text whatever width the marker leaves, so long text wraps inside
        // the row instead of overflowing.
        Text(
            text = text, modifier = Modifier.weight(1f),
            style = TextStyle(color = dynamicColors.textColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), lineHeight = 22.sp)
        )
    }
}

@Composable
private fun FullScreenLoader(colors: CustomThemeColors) {
    // The opaque background across the full screen hides whatever lies underneath while the loader
    // shows centred.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        CommonAppLoader()
    }
}
