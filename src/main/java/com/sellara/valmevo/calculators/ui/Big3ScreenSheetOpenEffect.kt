/*
 * Writes the Boolean into the sheet's open flag, which Compose readers observe.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

private fun setSheetIsOpen(sheetIsOpen: MutableState<Boolean>, value: Boolean) { sheetIsOpen.value = value }
