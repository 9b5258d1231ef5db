/*
 * Suspends until the given sheet state finishes animating to hidden.
 */
package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.material3.SheetState

internal suspend fun hideFirstSheet(sheet: SheetState) {
    sheet.hide()
}
