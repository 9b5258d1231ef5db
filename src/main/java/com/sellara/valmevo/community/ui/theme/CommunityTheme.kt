/*
 * Builds the community section's theme on top of ValmeVoTheme. The stored preference picks the
 * base theme, and its custom color set is remapped slot by slot into a CommunityColors palette.
 * The palette's background then decides light or dark, which selects the element color set, the
 * mode string and the system bar icon appearance. A side effect paints the activity window and
 * navigation bar with the primary background. Composition locals hand the colors, element colors,
 * mode and a default Jose text style to the content.
 */
package com.sellara.valmevo.community.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.core.view.WindowInsetsControllerCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.AppTheme
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Fixed light palette. LocalCommunityColors falls back to it when there is no CommunityTheme
 * provider above the caller, while CommunityTheme builds its own palette from the base theme.
 */
val LightColors = CommunityColors(
    backgroundPrimary   = Color(0xFFFFFFFF),
    backgroundSecondary = Color(0xFFF6F6F6),
    backgroundTertiary  = Color(0xFFECECEC),
    textPrimary         = Color(0xFF1A1A1A),
    textSecondary       = Color(0xFF6B6B6B),
    textTertiary        = Color(0xFF9E9E9E),
    accentWarm          = Color(0xFFE8784A),
    accentTransit       = Color(0xFFE8784A),
    accentPrimary       = Color(0xFF5B8DEF),
    borderLight         = Color(0xFFE8E8E8),
    divider             = Color(0xFFE8E8E8),
    surfacePill         = Color(0xFFF0F0F0),
    error               = Color(0xFFEA4335),
    success             = Color(0xFF34A853)
)

/**
 * Dark counterpart of LightColors. The accent, error and success values match the light set, and
 * only backgrounds, text, borders, divider and pill surface differ.
 */
val DarkColors = CommunityColors(
    backgroundPrimary   = Color(0xFF0F0F0F),
    backgroundSecondary = Color(0xFF1A1A1A),
    backgroundTertiary  = Color(0xFF252525),
    textPrimary         = Color(0xFFF0F0F0),
    textSecondary       = Color(0xFF8A8A8A),
    textTertiary        = Color(0xFF5C5C5C),
    accentWarm          = Color(0xFFE8784A),
    accentTransit       = Color(0xFFE8784A),
    accentPrimary       = Color(0xFF5B8DEF),
    borderLight         = Color(0xFF2A2A2A),
    divider             = Color(0xFF2A2A2A),
    surfacePill         = Color(0xFF252525),
    error               = Color(0xFFEA4335),
    success             = Color(0xFF34A853)
)

val LightElementColors = ElementColorSet(
    fire  = ElementColor(bg = Color(0xFFFFF0EB), text = Color(0xFFC5542A)),
    earth = ElementColor(bg = Color(0xFFEDF5EB), text = Color(0xFF3D7A35)),
    air   = ElementColor(bg = Color(0xFFEBF0FA), text = Color(0xFF3A5BA0)),
    water = ElementColor(bg = Color(0xFFF5EDFA), text = Color(0xFF7A3DA0))
)

/**
 * Each background reuses the light set's text hue at alpha 0x26, about 15% opacity, so element
 * chips tint the dark surface beneath them instead of covering it opaquely.
 */
val DarkElementColors = ElementColorSet(
    fire  = ElementColor(bg = Color(0x26C5542A), text = Color(0xFFE8915E)),
    earth = ElementColor(bg = Color(0x263D7A35), text = Color(0xFF6FAF66)),
    air   = ElementColor(bg = Color(0x263A5BA0), text = Color(0xFF7DA0E0)),
    water = ElementColor(bg = Color(0x267A3DA0), text = Color(0xFFB07DE0))
)

/**
 * Internal so that CommunityTypography in the same module can use these families; each family
 * wraps a single font resource.
 */
internal val JoseRegular = FontFamily(Font(R.font.josefregular))
internal val JoseMedium  = FontFamily(Font(R.font.josemedium))
internal val JoseBold    = FontFamily(Font(R.font.josefbold))

/**
 * With static locals, a change to the provided value recomposes the whole subtree under the
 * provider rather than tracking individual readers. Callers outside CommunityTheme get the light
 * defaults.
 */
val LocalCommunityColors = staticCompositionLocalOf { LightColors }
val LocalElementColors   = staticCompositionLocalOf { LightElementColors }
/** "light" or "dark" */
val LocalThemeMode       = compositionLocalOf { "light" }
@Composable
fun CommunityTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // The stored preference sets darkTheme. ValmeVoTheme then supplies LocalCustomThemeColors,
    // which everything below reads.
    ValmeVoTheme(
        isCommunity = true,
        darkTheme   = !ThemePreference.isLightTheme(context)
    ) {
        val view = LocalView.current
        val custom = LocalCustomThemeColors.current
        // Lightness comes from equality with the light preset's background, so any other
        // background, including a customized one, counts as dark.
        val isLight = custom.backgroundColor == AppTheme.lightCustomColors.backgroundColor

        // Error and success stay constant. Every other slot maps from a custom color, and
        // accentWarm and accentTransit share one source, as do borderLight and divider.
        val colors = CommunityColors(
            backgroundPrimary   = custom.backgroundColor,
            backgroundSecondary = custom.cardBackgroundColor,
            backgroundTertiary  = custom.boxBackGroundColour,
            textPrimary         = custom.textColor,
            textSecondary       = custom.textColorLight,
            textTertiary        = custom.defaultText,
            accentWarm          = custom.newHighlightTextColor,
            accentTransit       = custom.newHighlightTextColor,
            accentPrimary       = custom.buttonBackgroundColor,
            borderLight         = custom.borderColor,
            divider             = custom.borderColor,
            surfacePill         = custom.selectedBarBackgroundColor,
            error               = Color(0xFFEA4335),
            success             = Color(0xFF34A853)
        )

        // SideEffect runs after every successful composition, so the window colors follow palette
        // changes. It does nothing when the view's context is not itself an Activity, for example
        // a ContextWrapper.
        SideEffect {
            (view.context as? Activity)?.let { activity ->
                val colorInt = colors.backgroundPrimary.toArgb()
                activity.window.decorView.setBackgroundColor(colorInt)
                activity.window.navigationBarColor = colorInt
                // The divider color setter exists only from API 28 and the contrast flag only from
                // API 29. Turning the flag off stops the system from laying its own scrim over the
                // navigation bar color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.window.navigationBarDividerColor = colorInt
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    activity.window.isNavigationBarContrastEnforced = false
                }
                val insetsController = WindowInsetsControllerCompat(
                    activity.window, activity.window.decorView
                )
                // A value of true asks for dark icons, which suit the light background.
                insetsController.isAppearanceLightStatusBars     = isLight
                insetsController.isAppearanceLightNavigationBars = isLight
            }
        }

        val elementColors = if (isLight) LightElementColors else DarkElementColors

        // Material3 Text reads LocalTextStyle as its default, so text in content uses JoseRegular
        // unless a style overrides it. LocalThemeMode here is only ever "light" or "dark".
        CompositionLocalProvider(
            LocalCommunityColors provides colors,
            LocalElementColors   provides elementColors,
            LocalThemeMode       provides if (isLight) "light" else "dark",
            LocalTextStyle       provides TextStyle(fontFamily = JoseRegular)
        ) {
            content()
        }
    }
}

/**
 * Accepts RRGGBB or AARRGGBB with one optional leading '#'. For example, "#5B8DEF" becomes
 * "FF5B8DEF" and parses to opaque 0xFF5B8DEF. Any other length returns the fallback color, while a
 * correct length containing non-hex characters makes toLong throw NumberFormatException.
 */
fun parseHexColor(hex: String): Color {
    val clean = hex.removePrefix("#")
    val argb = when (clean.length) {
        6 -> "FF$clean"
        8 -> clean
        else -> return Color(0xFFF0F0F0)
    }
    return Color(argb.toLong(16))
}
