/*
 * Sets the caller's Compose boolean state to true, recomposing whatever reads it.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

private suspend fun openChineseSheet(
    sheetIsOpen: MutableState<Boolean>,
) {
    sheetIsOpen.value = true
}
