package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

/**
 * Never suspends; it only sets the observed flag to true.
 */
internal suspend fun openSheet(sheetIsOpen: MutableState<Boolean>) {
    sheetIsOpen.value = true
}
