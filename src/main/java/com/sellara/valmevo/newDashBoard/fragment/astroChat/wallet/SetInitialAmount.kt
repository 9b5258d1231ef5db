/*
 * Sets the amount to the first option's first string, so the list must be non-empty.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.runtime.MutableState

internal fun setInitialAmount(
    currentList: List<Pair<String, String>>,
    amount: MutableState<String>
) {
    amount.value = currentList[0].first
}
