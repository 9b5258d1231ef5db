/*
 * Sets the shared sheetIsOpen state to true, so composables reading it recompose.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

private suspend fun openSheet(
    sheetIsOpen: MutableState<Boolean>
) {
    sheetIsOpen.value = true
}
