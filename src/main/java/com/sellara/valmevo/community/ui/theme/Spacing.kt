/*
 * Spacing scale in dp, growing from 4 to 32 in named steps.
 */
package com.sellara.valmevo.community.ui.theme

import androidx.compose.ui.unit.dp

object Spacing {
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    val xl = 20.dp
    val xxl = 24.dp
    val xxxl = 32.dp
}
