/*
 * Sets the shared sheet flag to true; composables reading it then recompose.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

private suspend fun openSheet(sheetIsOpen: MutableState<Boolean>) {
    sheetIsOpen.value = true
}
