/*
 * Holds an image resource id paired with its display text.
 */
package com.sellara.valmevo.chartTab.ui.screen

data class DepthItemV2(
    val imageRes: Int,
    val text: String
)
