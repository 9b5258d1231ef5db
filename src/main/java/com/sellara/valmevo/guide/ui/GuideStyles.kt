/*
 * Shared styling for guide screens: three font families, a button text color and a background
 * modifier.
 */
package com.sellara.valmevo.guide.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.sellara.valmevo.R
import com.sellara.valmevo.utils.ThemePreference

/**
 * Each family wraps a single font resource.
 */
val GuideJosefRegular = FontFamily(Font(R.font.josefregular))
val GuideJosefMedium = FontFamily(Font(R.font.josemedium))
val GuideJosefBold = FontFamily(Font(R.font.josefbold))
/**
 * Opaque ARGB color, with alpha FF.
 */
val GuideButtonTextColor = Color(0xFF14142B)

/**
 * Paints the guide backdrop image, cropped to fill and drawn at 30% opacity.
 */
@Composable
fun Modifier.guideBackground(): Modifier {
    val isLight = ThemePreference.isLightTheme(LocalContext.current)
    // paint draws the image behind the element's own content.
    return paint(
        painterResource(R.drawable.guide_bg),
        contentScale = ContentScale.Crop,
        alpha = if (isLight) 0.3f else 0.3f
    )
}
