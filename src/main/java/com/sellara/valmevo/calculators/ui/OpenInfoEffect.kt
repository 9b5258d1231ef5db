/*
 * Sets the shared Boolean state to true, so composables reading it recompose.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

private suspend fun openInfo(infoIsOpen: MutableState<Boolean>) {
    infoIsOpen.value = true
}
