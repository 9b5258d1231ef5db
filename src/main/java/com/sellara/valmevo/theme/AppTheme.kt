package com.sellara.valmevo.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Both palettes and the size set are built once, on first access to this object, and then shared
 * by every screen that reads them.
 */
object AppTheme {
    /**
     * Dark palette. The status colours, their borders, goldenColor, highlightTextColor and the
     * four bottom-nav colours are the same top-level values in both palettes, so editing one of
     * those values changes both themes. In this palette, buttonBackgroundColor and buttonColor are
     * the same colour, and lightTextColor and darkTextColor repeat primaryText and secondaryText.
     */
    val cosmicCustomColors = CustomThemeColors(
        primaryText = cosmicPrimaryText,
        secondaryText = cosmicSecondaryText,
        hintText = cosmicDefaultText,

        backgroundColor = cosmicBackgroundColor,
        bottomSheetBackgroundColor = cosmicBottomSheet,

        cardBackgroundColor = cosmicCardBackgroundColor,
        secondaryCardBackgroundColor = cosmicCardBackgroundColor2,
        borderColor = cosmicBorderColor,
        dividerColor = cosmicDividerColor,

        buttonBackgroundColor = cosmicCTAButtonBackgroundColor,
        buttonColor = cosmicCTAButtonBackgroundColor,
        secondaryButtonColor = cosmicCTAButtonSecondaryColor,

        navigationBarColor = cosmicSelectedBarBackgroundColor,
        tintColor = cosmicImageTintColor,

        gradientStartColor = cosmicGradientStartColor,
        gradientMidColor = cosmicGradientMidColor,
        gradientEndColor = cosmicGradientEndColor,

        signBgColor1 = cosmicOneSignBGColor,
        signBgColor2 = cosmicTwoSignBGColor,
        signBgColor3 = cosmicThreeSignBGColor,

        signTextColor1 = cosmicOneSignTextColor,
        signTextColor2 = cosmicTwoSignTextColor,
        signTextColor3 = cosmicThreeSignTextColor,

        boxBackgroundColor = cosmicBoxBackGround,

        boxTextColor = cosmicPrimaryTextLightColor,

        gamifyBarBackgroundColor = cosmicGamifyBarBackgroundColor,
        singleColor = cosmicSingleBackgroundColor,

        green = cosmicGreenColor,
        red = cosmicRedColor,
        blue = cosmicBlueColor,
        yellow = cosmicYellowColor,

        greenBorderColor = cosmicGreenBorderColor,
        redBorderColor = cosmicRedBorderColor,
        blueBorderColor = cosmicBlueBorderColor,
        yellowBorderColor = cosmicYellowBorderColor,

        bottomNavBackHomeSelectedColor = newDarkBackgroundColor,
        bottomNavBackHomeUnSelectedColor = newLightBackgroundColor,
        bottomNavHomeSelectedColor = newBorderColor,
        bottomNavHomeUnSelectedColor = newHighlightTextColor,
        goldenColor = Color(0xFFE8C46B),
        newPrimaryBackGroundColor = Color.Black,
        newPrimaryStartGradientColor = cosmicnewStartGradient,
        newPrimaryEndGradientColor = cosmicnewEndGradient,
        highlightTextColor = orangeTextColor,
        lightTextColor = cosmicPrimaryText,
        darkTextColor = cosmicSecondaryText,
    )

    /**
     * All sizes are in sp, so they scale with the user's font-size setting. Fields that share a
     * value, such as pareGraph16sp and new16sp, or componentHeading, sideHeading and new20sp, are
     * still separate fields. One can be changed without touching the others.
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
        primaryText = lightPrimaryText,
        secondaryText = lightSecondaryText,
        hintText = lightHintText,

        backgroundColor = lightBackgroundColor,
        bottomSheetBackgroundColor = lightGradientStartColor,

        cardBackgroundColor = lightSurfaceColor,
        secondaryCardBackgroundColor = lightSurfaceColor,
        borderColor = lightBorderColor,
        dividerColor = lightDividerColor,

        buttonBackgroundColor = cosmicCTAButtonBackgroundColor,
        buttonColor = lightButtonColor,
        secondaryButtonColor = cosmicCTAButtonSecondaryColor,

        navigationBarColor = lightSelectedBarBackgroundColor,
        tintColor = lightIconTintColor,

        gradientStartColor = lightGradientStartColor,
        gradientMidColor = lightGradientMidColor,
        gradientEndColor = lightGradientEndColor,

        signBgColor1 = lightSurfaceAltColor,
        signBgColor2 = lightSurfaceAltColor,
        signBgColor3 = lightSurfaceAltColor,

        signTextColor1 = lightPrimaryText,
        signTextColor2 = lightPrimaryText,
        signTextColor3 = lightPrimaryText,

        boxBackgroundColor = lightSurfaceAltColor,
        boxTextColor = lightSecondaryText,
        gamifyBarBackgroundColor = lightPrimaryText,
        singleColor = lightSurfaceAltColor,

        green = cosmicGreenColor,
        red = cosmicRedColor,
        blue = cosmicBlueColor,
        yellow = cosmicYellowColor,

        greenBorderColor = cosmicGreenBorderColor,
        redBorderColor = cosmicRedBorderColor,
        blueBorderColor = cosmicBlueBorderColor,
        yellowBorderColor = cosmicYellowBorderColor,

        bottomNavBackHomeSelectedColor = newDarkBackgroundColor,
        bottomNavBackHomeUnSelectedColor = newLightBackgroundColor,
        bottomNavHomeSelectedColor = newBorderColor,
        bottomNavHomeUnSelectedColor = newHighlightTextColor,
        goldenColor = Color(0xFFE8C46B),
        newPrimaryBackGroundColor = Color.White,
        newPrimaryStartGradientColor = lightnewStartGradient,
        newPrimaryEndGradientColor = lightnewEndGradient,
        highlightTextColor = orangeTextColor,
        lightTextColor = lightCardPrimaryText,
        darkTextColor = lightCardSecondaryText,
    )

    /**
     * This is the same instance as cosmicCustomTextSizes, so any size edited above also changes
     * the light theme. Give it its own CustomThemeTextSizes to let the two diverge.
     */
    val lightCustomTextSizes = cosmicCustomTextSizes // reuses the cosmic sizes
}
