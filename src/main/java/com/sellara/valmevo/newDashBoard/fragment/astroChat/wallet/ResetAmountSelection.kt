/*
 * Selects the first amount option: its first string becomes the amount and the selected index
 * becomes 0.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal fun resetAmountSelection(
    currentList: List<Pair<String, String>>,
    amount: MutableState<String>,
    selectedAmountIndex: MutableIntState
) {
    // An empty list leaves both states unchanged.
    if (currentList.isNotEmpty()) {
        amount.value = currentList[0].first
        selectedAmountIndex.intValue = 0
    }
}
