package com.valmevo.talk.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The talk library's copy of the host app's theme palette. AppTheme builds it positionally, so
 * the parameter order is the palette order.
 */
data class CustomThemeColors(
    val textColor: Color,
    val textColorLight: Color,
    val defaultText: Color,
    val backgroundColor: Color,
    val bottomSheetBackgroundColor: Color,
    val cardBackgroundColor: Color,
    val borderColor: Color,
    val dividerColor: Color,
    val buttonBackgroundColor: Color,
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
    val panchangGreenBorderColor: Color,
    val panchangRedBorderColor: Color,
    val panchangBlueBorderColor: Color,
    val panchangYellowBorderColor: Color,
    val panchangGreenColor: Color,
    val panchangRedColor: Color,
    val panchangBlueColor: Color,
    val panchangYellowColor: Color,
    val newDarkBackgroundColor: Color,
    val newLightBackgroundColor: Color,
    val newBorderColor: Color,
    val newHighlightTextColor: Color,
)
