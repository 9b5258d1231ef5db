/*
 * Named corner radius sizes in dp, from button up to full.
 */
package com.sellara.valmevo.community.ui.theme

import androidx.compose.ui.unit.dp

object Radius {
    val button = 8.dp
    val card = 12.dp
    val pill = 16.dp
    val modal = 24.dp
    val full = 9999.dp
}
