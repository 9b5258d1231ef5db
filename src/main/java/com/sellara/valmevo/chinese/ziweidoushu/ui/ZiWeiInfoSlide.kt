/*
 * Holds one info slide: title and description resource IDs, matching Chinese text, and a
 * background image URL.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.annotation.StringRes

internal data class ZiWeiInfoSlide(
    @StringRes val titleRes: Int,
    val chineseTitle: String,
    @StringRes val descriptionRes: Int,
    val chineseDescription: String,
    val backgroundImageUrl: String,
)
