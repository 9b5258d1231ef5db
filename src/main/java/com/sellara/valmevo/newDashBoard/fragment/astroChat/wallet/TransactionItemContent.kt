/*
 * Renders one row of the lazy transaction list: the row's item is looked up in items by index and
 * drawn through history's TransactionItem with the theme colors. A divider is then added under
 * each row except the last. That check reads the transactions state rather than items, so a change
 * to that state also changes which rows get a divider.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.CustomThemeColors

class TransactionItemContent(
    private val items: List<Transaction>,
    private val history: WalletHistory,
    private val dynamicColors: CustomThemeColors,
    private val transactions: State<List<Transaction>>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val data = items[index]

        // TransactionItem is reached in history's receiver scope, so it resolves as a member or
        // extension of WalletHistory.
        with(history) {
            TransactionItem(data, dynamicColors)
        }

        // With 5 transactions, indices 0 to 3 get a divider and index 4 does not.
        if (index < transactions.value.size - 1) {
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 10.dp),
                thickness = 1.dp,
                color = dynamicColors.borderColor
            )
        }
    }
}
