package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

/**
 * Only sets the flag; anything reading this state recomposes, and nothing here waits.
 */
suspend fun openInfo(infoIsOpen: MutableState<Boolean>) {
    infoIsOpen.value = true
}
