/*
 * Pairs a background color with the text color drawn on it.
 */
package com.sellara.valmevo.community.ui.theme

import androidx.compose.ui.graphics.Color

data class ElementColor(val bg: Color, val text: Color)
