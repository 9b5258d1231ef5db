/*
 * Two suspending helpers, each of which waits until the given SheetState finishes hiding.
 */
package com.sellara.valmevo.chinese.taisui.ui

import androidx.compose.material3.SheetState

private suspend fun hideProfileSheet(state: SheetState) { state.hide() }

private suspend fun hideYearSheet(state: SheetState) { state.hide() }
