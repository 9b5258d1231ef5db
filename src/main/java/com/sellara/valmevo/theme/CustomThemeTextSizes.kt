/*
 * Declares the set of text sizes that each theme supplies, as one immutable value.
 */
package com.sellara.valmevo.theme

import androidx.compose.ui.unit.TextUnit

/**
 * As a data class, instances compare by field values and can be varied with copy.
 */
data class CustomThemeTextSizes(
    val heading: TextUnit,
    val lineSpacing: TextUnit,
    val componentHeading: TextUnit,

    val pareGraph16sp: TextUnit,
    val sideHeading: TextUnit,
    val heading18sp: TextUnit,
    val new16sp: TextUnit,
    val new20sp: TextUnit,
    val new14sp: TextUnit,
    val new8sp: TextUnit,
    val new18sp: TextUnit,
)
