/*
 * Defines, as one Kotlin singleton built on first access, a dark and a light set of named colours
 * for the app's UI, plus the text sizes used with each. Each palette is a CustomThemeColors filled
 * by name from colour values held outside the object. The two palettes therefore differ only where
 * they pass different values. The light theme has no text sizes of its own and reuses the dark
 * instance. Nothing here picks a theme: code that needs one reads the pair it wants.
 */
package com.sellara.valmevo.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * In the light palette several slots share one value. cardBackgroundColor and cardBackgroundColor2
 * are both LightSurfaceColor, and the three sign backgrounds, boxBackGroundColour and
 * singleBackgroundColor are all LightSurfaceAltColor. The three sign text colours are all
 * LightPrimaryText, and bottomSheetBackgroundColor reuses LightGradientStartColor. Both palettes
 * keep the Cosmic CTA values for buttonBackgroundColor and buttonGreenBackgroundColor, while
 * darkWhiteColor switches from Black in the dark palette to White in the light one. newButtonColor
 * is the same literal written in each palette, so changing it means editing both.
 */
object AppTheme {
    /**
     * Dark palette. The status colours, their borders, newButtonColor, orangeTextColor and the
     * four newDark/newLight/newBorder/newHighlight colours are the same top-level values in both
     * palettes, so editing one of those values changes both themes. In this palette,
     * buttonBackgroundColor and buttonBackgroundColor2 are the same colour, and
     * cardPrimaryTextColor and cardSecondaryTextColor repeat textColor and textColorLight.
     */
    val cosmicCustomColors = CustomThemeColors(
        textColor = CosmicPrimaryText,
        textColorLight = CosmicSecondaryText,
        defaultText = CosmicDefaultText,

        backgroundColor = CosmicBackgroundColor,
        bottomSheetBackgroundColor = CosmicBottomSheet,

        cardBackgroundColor = CosmicCardBackgroundColor,
        cardBackgroundColor2 = CosmicCardBackgroundColor2,
        borderColor = CosmicBorderColor,
        dividerColor = CosmicDividerColor,

        buttonBackgroundColor = CosmicCTAButtonBackgroundColor,
        buttonBackgroundColor2 = CosmicCTAButtonBackgroundColor,
        buttonGreenBackgroundColor = CosmicCTAButtonSecondaryColor,

        selectedBarBackgroundColor = CosmicSelectedBarBackgroundColor,
        imageTintColor = CosmicImageTintColor,

        gradientStartColor = CosmicGradientStartColor,
        gradientMidColor = CosmicGradientMidColor,
        gradientEndColor = CosmicGradientEndColor,

        oneSignBGColor = CosmicOneSignBGColor,
        twoSignBGColor = CosmicTwoSignBGColor,
        threeSignBGColor = CosmicThreeSignBGColor,

        oneSignTextColor = CosmicOneSignTextColor,
        twoSignTextColor = CosmicTwoSignTextColor,
        threeSignTextColor = CosmicThreeSignTextColor,

        boxBackGroundColour = CosmicBoxBackGround,

        primaryTextLightColor = CosmicPrimaryTextLightColor,

        gamifyBarBackgroundColor = CosmicGamifyBarBackgroundColor,
        singleBackgroundColor = CosmicSingleBackgroundColor,

        panchangGreenColor = cosmicGreenColor,
        panchangRedColor = cosmicRedColor,
        panchangBlueColor = cosmicBlueColor,
        panchangYellowColor = cosmicYellowColor,

        panchangGreenBorderColor = cosmicGreenBorderColor,
        panchangRedBorderColor = cosmicRedBorderColor,
        panchangBlueBorderColor = cosmicBlueBorderColor,
        panchangYellowBorderColor = cosmicYellowBorderColor,

        newDarkBackgroundColor = newDarkBackgroundColor,
        newLightBackgroundColor = newLightBackgroundColor,
        newBorderColor = newBorderColor,
        newHighlightTextColor = newHighlightTextColor,
        newButtonColor = Color(0xFFE8C46B),
        darkWhiteColor = Color.Black,
        newStartGradient = CosmicnewStartGradient,
        newEndGradient = CosmicnewEndGradient,
        orangeTextColor = orangeTextColor,
        cardPrimaryTextColor = CosmicPrimaryText,
        cardSecondaryTextColor = CosmicSecondaryText,
    )

    /**
     * Several fields share a size: componentHeading, sideHeading and new20sp are 20sp,
     * pareGraph16sp and new16sp are 16sp, and heading18sp and new18sp are 18sp. Because they are
     * separate fields, one can be resized without touching the others. A field whose name carries
     * a number, such as new14sp, would then no longer match its value.
     */
    val cosmicCustomTextSizes = CustomThemeTextSizes(
        heading = 24.sp,
        lineSpacing = 6.sp,
        componentHeading = 20.sp,
        pareGraph16sp = 16.sp,
        sideHeading = 20.sp,
        heading18sp = 18.sp,
        new16sp = 16.sp,
        new20sp = 20.sp,
        new14sp = 14.sp,
        new8sp = 8.sp,
        new18sp = 18.sp,
    )


    //Light



    val lightCustomColors = CustomThemeColors(
        textColor = LightPrimaryText,
        textColorLight = LightSecondaryText,
        defaultText = LightHintText,

        backgroundColor = LightBackgroundColor,
        bottomSheetBackgroundColor = LightGradientStartColor,

        cardBackgroundColor = LightSurfaceColor,
        cardBackgroundColor2 = LightSurfaceColor,
        borderColor = LightBorderColor,
        dividerColor = LightDividerColor,

        buttonBackgroundColor = CosmicCTAButtonBackgroundColor,
        buttonBackgroundColor2 = LightButtonColor,
        buttonGreenBackgroundColor = CosmicCTAButtonSecondaryColor,

        selectedBarBackgroundColor = LightSelectedBarBackgroundColor,
        imageTintColor = LightIconTintColor,

        gradientStartColor = LightGradientStartColor,
        gradientMidColor = LightGradientMidColor,
        gradientEndColor = LightGradientEndColor,

        oneSignBGColor = LightSurfaceAltColor,
        twoSignBGColor = LightSurfaceAltColor,
        threeSignBGColor = LightSurfaceAltColor,

        oneSignTextColor = LightPrimaryText,
        twoSignTextColor = LightPrimaryText,
        threeSignTextColor = LightPrimaryText,

        boxBackGroundColour = LightSurfaceAltColor,
        primaryTextLightColor = LightSecondaryText,
        gamifyBarBackgroundColor = LightPrimaryText,
        singleBackgroundColor = LightSurfaceAltColor,

        panchangGreenColor = cosmicGreenColor,
        panchangRedColor = cosmicRedColor,
        panchangBlueColor = cosmicBlueColor,
        panchangYellowColor = cosmicYellowColor,

        panchangGreenBorderColor = cosmicGreenBorderColor,
        panchangRedBorderColor = cosmicRedBorderColor,
        panchangBlueBorderColor = cosmicBlueBorderColor,
        panchangYellowBorderColor = cosmicYellowBorderColor,

        newDarkBackgroundColor = newDarkBackgroundColor,
        newLightBackgroundColor = newLightBackgroundColor,
        newBorderColor = newBorderColor,
        newHighlightTextColor = newHighlightTextColor,
        newButtonColor = Color(0xFFE8C46B),
        darkWhiteColor = Color.White,
        newStartGradient = LightnewStartGradient,
        newEndGradient = LightnewEndGradient,
        orangeTextColor = orangeTextColor,
        cardPrimaryTextColor = LightCardPrimaryText,
        cardSecondaryTextColor = LightCardSecondaryText,
    )

    /**
     * Both names point to the same instance, so any edit to the cosmic sizes changes the light
     * theme too. Sizes meant only for the light theme need their own instance, for example
     * cosmicCustomTextSizes.copy(heading = 22.sp).
     */
    val lightCustomTextSizes = cosmicCustomTextSizes // reuses the cosmic sizes
}
