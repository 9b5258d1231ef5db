/*
 * Wraps content in the app theme. It reads the saved theme name, picks a CustomThemeColors
 * palette, maps it onto the ten TalkColors tokens and a Material color scheme, then provides the
 * palette, the tokens and DefaultType as composition locals around MaterialTheme, so all three
 * color views come from one palette.
 */
package com.valmevo.talk.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.valmevo.talk.TalkPalette

@Composable
fun TalkTheme(
    palette: TalkPalette? = null,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // remember has no keys, so the preference is read once; a theme saved later applies only when
    // TalkTheme re-enters composition.
    val selectedThemeName = remember { ThemePreference.getSelectedTheme(context) }
    val customThemeColors = remember {
        // Lowercasing lets "Light" or "LIGHT" match.
        when (selectedThemeName.lowercase()) {
            "light" -> AppTheme.lightCustomColors
            "cosmic" -> AppTheme.cosmicCustomColors
            else -> AppTheme.cosmicCustomColors // Default to cosmic
        }
    }

    // Map the custom theme colors onto the token set.
    val colors = TalkColors(
        paper = customThemeColors.backgroundColor,
        ink = customThemeColors.textColor,
        ink2 = customThemeColors.textColorLight,
        ink3 = customThemeColors.defaultText,
        rule = customThemeColors.borderColor,
        accent = customThemeColors.buttonBackgroundColor,
        accentSoft = customThemeColors.buttonGreenBackgroundColor,
        ok = customThemeColors.panchangGreenColor,
        warn = customThemeColors.panchangYellowColor,
        error = customThemeColors.panchangRedColor,
    )

    // lightColorScheme is used for the cosmic palette too; roles not listed keep its defaults.
    val colorScheme: ColorScheme = lightColorScheme(
        primary = colors.accent,
        onPrimary = colors.paper,
        secondary = colors.ink2,
        background = colors.paper,
        onBackground = colors.ink,
        surface = colors.paper,
        onSurface = colors.ink,
        error = colors.error,
        outline = colors.rule,
    )

    // Providing these outside MaterialTheme makes them visible to content.
    CompositionLocalProvider(
        LocalCustomThemeColors provides customThemeColors,
        LocalTalkColors provides colors,
        LocalTalkType provides DefaultType,
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}
