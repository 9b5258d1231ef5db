/*
 * Holds the fixed text styles for the community screens as constant TextStyle values. Each style
 * pairs a size, weight and line height with one of the Jose font families declared in the theme
 * file. None of them sets a color, so text color comes from the calling Text or the surrounding
 * content color.
 */
package com.sellara.valmevo.community.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// What it does: Defines community-specific typography styles using Jose fonts.

object CommunityTypography {
    /**
     * The only style that uses JoseBold, and also the largest size, with 6sp of line height above
     * the font size.
     */
    val screenTitle = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = JoseBold,
        lineHeight = 30.sp
    )

    val pillLabel = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 16.sp
    )

    /**
     * Shares its size and line height with postText and differs only in its medium family and
     * weight.
     */
    val transitTag = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 22.sp
    )

    val sectionHeader = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 24.sp
    )

    val postText = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = JoseRegular,
        lineHeight = 22.sp
    )

    val hashtag = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 20.sp
    )

    val caption = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = JoseRegular,
        lineHeight = 16.sp
    )

    val reactionCount = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 16.sp
    )

    val askAstrologer = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = JoseRegular,
        lineHeight = 18.sp
    )

    /**
     * Carries exactly the same values as hashtag and tabLabel.
     */
    val button = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 20.sp
    )

    val handle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 18.sp
    )

    /**
     * Identical to caption in every attribute.
     */
    val timestamp = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = JoseRegular,
        lineHeight = 16.sp
    )

    val tabLabel = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 20.sp
    )

    /**
     * Identical in every attribute to tabLabel, so active and inactive tabs look the same unless
     * the caller adds a color or some other difference.
     */
    val tabLabelInactive = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = JoseMedium,
        lineHeight = 20.sp
    )
}
