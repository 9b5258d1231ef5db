/*
 * Stores the Boolean in the detail sheet's open state, so readers of that state recompose.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.runtime.MutableState

private fun setDetailSheetIsOpen(detailSheetIsOpen: MutableState<Boolean>, value: Boolean) { detailSheetIsOpen.value = value }
