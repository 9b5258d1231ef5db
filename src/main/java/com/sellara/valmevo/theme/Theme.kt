package com.sellara.valmevo.theme

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.sellara.valmevo.utils.ThemePreference

/* ---------------------------- COSMIC THEME COLORS ---------------------------- */

// 1. BACKGROUNDS & SURFACES
val CosmicBackgroundColor = Color(0xFF1F002B)
val CosmicBottomSheet = Color(0xFF2C0F37)
val CosmicCardBackgroundColor = Color(0xFF15FFFFFF)
val CosmicCardBackgroundColor2 = Color(0xFF2C0F37)
val CosmicSingleBackgroundColor = Color(0xFF321A4E)
val CosmicBoxBackGround = Color(0xFF15FFFFFF)

// 2. BORDERS & DIVIDERS
val CosmicBorderColor = Color(0xFF452C4F)
val CosmicDividerColor = Color(0xFF4B2776)

// 3. TEXT COLORS
val CosmicPrimaryText = Color(0xFFFFFFFF)
val CosmicSecondaryText = Color(0xFFD3CFD6)
val CosmicDefaultText = Color(0xFF71677D)
val CosmicOnBackgroundColor = Color(0xFF1F002B)
val CosmicOnBackgroundColorSecondary = Color(0xFF3C1F5E)
val CosmicPrimaryTextLightColor = Color(0xFFADA3B8)

val CosmicGamifyBarBackgroundColor = Color(0xFFFFFFFF)

// 4. BUTTONS & TINTS
val CosmicCTAButtonBackgroundColor = Color(0xFFE75274)
val CosmicCTAButtonSecondaryColor = Color(0xFF2ECC71)

val CosmicImageTintColor = Color(0xFFFFFFFF)

// 5. BAR BACKGROUNDS
val CosmicSelectedBarBackgroundColor = Color(0xFFFFFFFF)

// 6. SIGN BACKGROUNDS
val CosmicOneSignBGColor = Color(0xFF2C1545)
val CosmicTwoSignBGColor = Color(0xFF2C1545)
val CosmicThreeSignBGColor = Color(0xFF2C1545)

// 7. SIGN TEXT COLORS
val CosmicOneSignTextColor = Color(0xFF5DAFD7)
val CosmicTwoSignTextColor = Color(0xFFD65C8C)
val CosmicThreeSignTextColor = Color(0xFF5D6BD8)

// 8. GRADIENT COLORS
val CosmicGradientStartColor = Color(0xFF211134)
val CosmicGradientMidColor = Color(0xFF321A4E)
val CosmicGradientEndColor = Color(0xFF4E1F7C)

// 9. MODIFY BIRTH-DETAILS MODAL SHEET
val CosmicModifyBirthGradientTop = Color(0xFF7B3DD2)
val CosmicModifyBirthGradientBottom = Color(0xFF20012C)


val cosmicGreenColor = Color(0xFF254043)
val cosmicRedColor = Color(0xFF53223C)

val cosmicBlueColor = Color(0xFF30395D)
val cosmicYellowColor = Color(0xFF4F383E)

val cosmicGreenBorderColor = Color(0xFF2ECC71)
val cosmicRedBorderColor = Color(0xFFE75252)

val cosmicBlueBorderColor = Color(0xFF5DAFD7)
val cosmicYellowBorderColor = Color(0xFFD6AD5B)



val newDarkBackgroundColor = Color(0xFF121212)

val newLightBackgroundColor = Color(0xFF2A2A2A)

val newBorderColor = Color(0xFFB87333)

val newHighlightTextColor = Color(0xFFE5B994)

// ---------------------------- LIGHT THEME COLORS ----------------------------

// 1. BACKGROUNDS & SURFACES
val LightBackgroundColor = Color(0xFFF8F5F0)
val LightSurfaceColor = Color(0xFFFFFFFF)   // White for Cards
val LightSurfaceAltColor = Color(0xFFF1EBE3)

// 2. BORDERS & DIVIDERS
val LightBorderColor = Color(0xFFE1DFE0)
val LightDividerColor = Color(0xFFE8DED3)

// 3. TEXT COLORS
val LightPrimaryText = Color(0xFF211A14)       // Titles
val LightSecondaryText = Color(0xFF868487)     // Body
val LightHintText = Color(0xFF988B7E)
val LightButtonColor = Color(0xFF000000)

// 5. BAR BACKGROUNDS
val LightSelectedBarBackgroundColor = Color(0xFFEFE4D7)

// 6. TINTS & ACCENTS
val LightIconTintColor = Color(0xFF4F4338)

// 7. GRADIENT COLORS
val LightGradientStartColor = Color(0xFFF8F5F0)
val LightGradientMidColor = Color(0xFFF1EBE3)

val LightGradientEndColor = Color(0xFFE9DFD2)

val CosmicnewStartGradient = Color(0xFF1F305F)

val CosmicnewEndGradient = Color(0xFF9E1D86)

val LightnewStartGradient = Color(0xFF54394B)
val LightnewEndGradient = Color(0xFF493041)

val orangeTextColor = Color(0xFFC75B3A)

val LightCardPrimaryText = Color(0xFFFFF7EC)
val LightCardSecondaryText = Color(0xFFC7B9B8)


/**
 * The default throws, so reading these colors outside ValmeVoTheme fails at once rather than
 * silently using some palette. Because the local is static, providing a different value recomposes
 * the whole subtree beneath the provider.
 */
val LocalCustomThemeColors = staticCompositionLocalOf<CustomThemeColors> {
    throw IllegalStateException("No CustomThemeColors provided")
}

val LocalCustomThemeTextSizes = staticCompositionLocalOf<CustomThemeTextSizes> {
    throw IllegalStateException("No CustomThemeTextSizes provided")
}

// The same locals under the lower-case names some screens use.
@get:JvmName("getLocalCustomThemeColorsLowerCase")
val localCustomThemeColors = LocalCustomThemeColors

@get:JvmName("getLocalCustomThemeTextSizesLowerCase")
val localCustomThemeTextSizes = LocalCustomThemeTextSizes

@Composable
fun ValmeVoTheme(
    useEdgeToEdge: Boolean = true,
    darkIcons: Boolean = false,
    statusBarColor: Color? = null, // custom color, optional
    transparentBackground: Boolean = false, // allows transparent root surface
    // The names other screens pass. A palette flag, when given, picks cosmic (dark) or light
    // instead of the saved preference; a status-bar flag sets the shade of the bar icons.
    darkTheme: Boolean? = null,
    isDarkTheme: Boolean? = null,
    useDarkTheme: Boolean? = null,
    isNightModeEnabled: Boolean? = null,
    isLightTheme: Boolean? = null,
    cosmicTheme: Boolean? = null,
    lightStatusBar: Boolean? = null,
    useDarkIcons: Boolean? = null,
    darkStatusBar: Boolean? = null,
    forceDarkSystemBars: Boolean? = null,
    // true keeps the light palette whatever the preference says.
    disableDarkMode: Boolean = false,
    // The palettes are fixed, so dynamic colour and a seed colour change nothing.
    dynamicColor: Boolean = false,
    useDynamicColors: Boolean = false,
    disableDynamicTheming: Boolean = false,
    seedColor: Color? = null,
    // Inside a bottom sheet or the community space the window's bars are left as they are.
    isBottomSheet: Boolean = false,
    isCommunity: Boolean = false,
    content: @Composable () -> Unit
) {
    // Get selected theme from preferences
    val context = LocalContext.current
    // The preference is read on every recomposition. The remember blocks below are keyed on the
    // result, so a changed theme string picks a new palette the next time this recomposes.
    val dark = isNightModeEnabled ?: isLightTheme?.not() ?: cosmicTheme ?: darkTheme ?: isDarkTheme ?: useDarkTheme
        ?: if (disableDarkMode) false else null
    val selectedTheme = if (dark == null) ThemePreference.getSelectedTheme(context) else if (dark) "cosmic" else "light"
    val lightStatusBarIcons = lightStatusBar ?: useDarkIcons ?: darkStatusBar?.not() ?: forceDarkSystemBars?.not()
        // Without a flag, the light palette keeps dark icons; the cosmic one follows darkIcons.
        ?: (darkIcons || selectedTheme.equals("light", ignoreCase = true))
    
    // Select colors and text sizes based on theme
    val customColors = remember(selectedTheme) {
        // Matching is case-insensitive, so "Light" and "LIGHT" both select the light palette. Any
        // other value, including an empty one, falls back to cosmic.
        when (selectedTheme.lowercase()) {
            "cosmic" -> AppTheme.cosmicCustomColors
            "light" -> AppTheme.lightCustomColors
            else -> AppTheme.cosmicCustomColors // Default to cosmic
        }
    }
    
    val customTextSizes = remember(selectedTheme) {
        when (selectedTheme.lowercase()) {
            "cosmic" -> AppTheme.cosmicCustomTextSizes
            "light" -> AppTheme.lightCustomTextSizes
            else -> AppTheme.cosmicCustomTextSizes // Default to cosmic
        }
    }

    val view = LocalView.current
    if (!isBottomSheet && !isCommunity) {
    // This cast assumes the view's context is the Activity itself. A wrapped context throws
    // ClassCastException here.
    val window = (view.context as Activity).window
    val controller = WindowInsetsControllerCompat(window, view)

    // SideEffect runs after every successful composition, so these window settings are re-applied
    // each time this theme recomposes.
    SideEffect {
        WindowCompat.setDecorFitsSystemWindows(window, !useEdgeToEdge)

        // Edge-to-edge takes priority, so a custom statusBarColor only takes effect when
        // useEdgeToEdge is false.
        window.statusBarColor = when {
            useEdgeToEdge -> Color.Transparent.toArgb()
            statusBarColor != null -> statusBarColor.toArgb()
            else -> customColors.backgroundColor.toArgb()
        }

        // When not edge-to-edge, the navigation bar uses singleBackgroundColor rather than
        // backgroundColor.
        window.navigationBarColor = if (useEdgeToEdge)
            Color.Transparent.toArgb()
        else
            customColors.singleBackgroundColor.toArgb()

        controller.isAppearanceLightStatusBars = lightStatusBarIcons
    }
    }

    CompositionLocalProvider(
        LocalCustomThemeColors provides customColors,
        LocalCustomThemeTextSizes provides customTextSizes
    ) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (!useEdgeToEdge) Modifier.systemBarsPadding() else Modifier
                ),
            color = if (transparentBackground)
                Color.Transparent
            else
                customColors.backgroundColor
        ) {
            content()
        }
    }
}

@Composable
fun setStatusAndNavBarColor(customColors: CustomThemeColors) {
    val context = LocalContext.current
    val window = (context as Activity).window

    // The navigation bar gets this fixed color whatever palette is passed in.
    window.navigationBarColor = Color(0xFF351A40).toArgb()

    window.statusBarColor = customColors.backgroundColor.toArgb()

   val selectedTheme= ThemePreference.getSelectedTheme(context)
    val insetsController = WindowInsetsControllerCompat(window, window.decorView)
    // Only the exact, case-sensitive string "light" turns on light status bar appearance.
    insetsController.isAppearanceLightStatusBars = selectedTheme == "light"
}
