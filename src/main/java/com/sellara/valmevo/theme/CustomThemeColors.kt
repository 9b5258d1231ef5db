package com.sellara.valmevo.theme

import androidx.compose.ui.graphics.Color

/**
 * Every field but HoroscopeOuterCircle is a required Compose Color with no default, so each place
 * that builds one must pass all of them, and adding a required field breaks every such call until
 * it is supplied. Being a data class,
 * a variant can be made with copy(), overriding only the colors that differ.
 */
data class CustomThemeColors(
    val textColor: Color,
    val textColorLight: Color,
    val defaultText: Color,
    val backgroundColor: Color,
    val bottomSheetBackgroundColor: Color,
    val cardBackgroundColor: Color,
    val cardBackgroundColor2: Color,
    val borderColor: Color,
    val dividerColor: Color,
    val buttonBackgroundColor: Color,
    val buttonBackgroundColor2: Color,
    val buttonGreenBackgroundColor: Color,
    val selectedBarBackgroundColor: Color,
    val imageTintColor: Color,
    val gradientStartColor: Color,
    val gradientMidColor: Color,
    val gradientEndColor: Color,
    val oneSignBGColor: Color,
    val twoSignBGColor: Color,
    val threeSignBGColor: Color,
    val oneSignTextColor: Color,
    val twoSignTextColor: Color,
    val threeSignTextColor: Color,
    val boxBackGroundColour: Color,
    val primaryTextLightColor: Color,
    val gamifyBarBackgroundColor: Color,

    val singleBackgroundColor: Color,
    val panchangGreenColor: Color,
    val panchangRedColor: Color,
    val panchangBlueColor: Color,
    val panchangYellowColor: Color,

    val panchangGreenBorderColor: Color,
    val panchangRedBorderColor: Color,
    val panchangBlueBorderColor: Color,
    val panchangYellowBorderColor: Color,

    val newDarkBackgroundColor: Color,
    val newLightBackgroundColor: Color,
    val newBorderColor: Color,
    val newHighlightTextColor: Color,
    val newButtonColor: Color,
    val darkWhiteColor: Color,

    val newStartGradient: Color,
    val newEndGradient: Color,

    val orangeTextColor: Color,
    val cardPrimaryTextColor: Color,
    val cardSecondaryTextColor: Color,
    // Set by the offer sheet for its horoscope ring; unspecified in the base palettes.
    val HoroscopeOuterCircle: Color = Color.Unspecified
) {
    /** The tint of feature icons: the palette's image tint. */
    val featureIconColor: Color get() = imageTintColor
}
