/*
 * Waits 150 ms, then sets the flag that makes the page visible.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

private suspend fun revealPage(isPageVisible: MutableState<Boolean>) {
    delay(150)
    isPageVisible.value = true
}
