/*
 * Builds the default type scale and the composition local that hands it to composables. All styles
 * share one font family, while sizes fall from 56 sp for display to 14 sp for small. Only the
 * three largest styles get negative letter spacing.
 */
package com.valmevo.talk.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

private val Fraunces = FontFamily.Serif
private val DmSans = FontFamily.SansSerif
/**
 * Used by all seven styles, so changing it changes the font of the whole scale.
 */
private val AppFontFamily: FontFamily = FontFamily.Default

/**
 * Line height relative to size differs by style: body is 26 sp over 17 sp, which is looser than
 * display at 60 sp over 56 sp.
 */
val DefaultType = TalkType(
    display = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W400, fontSize = 56.sp, lineHeight = 60.sp, letterSpacing = (-0.02).em),
    h1 = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W400, fontSize = 40.sp, lineHeight = 44.sp, letterSpacing = (-0.015).em),
    h2 = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W500, fontSize = 28.sp, lineHeight = 34.sp, letterSpacing = (-0.01).em),
    h3 = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W500, fontSize = 20.sp, lineHeight = 26.sp),
    body = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W400, fontSize = 17.sp, lineHeight = 26.sp),
    small = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W400, fontSize = 14.sp, lineHeight = 20.sp),
    mono = TextStyle(fontFamily = AppFontFamily, fontWeight = FontWeight.W500, fontSize = 16.sp, lineHeight = 22.sp),
)

/**
 * Readers get DefaultType when no provider sits above them, and TalkTypeAccess.current reads it.
 */
val LocalTalkType = staticCompositionLocalOf { DefaultType }
