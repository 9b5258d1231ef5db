/*
 * Sets the given bottom sheet flag to true, whatever it held.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState

private fun showBottomSheetOnStart(showBottomSheet: MutableState<Boolean>){
    showBottomSheet.value = true
}
