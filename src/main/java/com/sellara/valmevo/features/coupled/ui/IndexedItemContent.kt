/*
 * Renders one archive card for a lazy list index and wires view and share straight to the
 * callbacks. Delete only stores the item in the shared itemToDelete state, and whatever reads that
 * state acts on it.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.sellara.valmevo.features.coupled.model.CoupledReadingArchiveItem

internal class IndexedItemContent(
    private val items: List<CoupledReadingArchiveItem>,
    private val onViewReading: (CoupledReadingArchiveItem) -> Unit,
    private val onShareReading: (CoupledReadingArchiveItem) -> Unit,
    private val itemToDelete: MutableState<CoupledReadingArchiveItem?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val item = items[index]
        MyReadingArchiveCard(
            item = item,
            onClick = { onViewReading(item) },
            onShare = { onShareReading(item) },
            onDelete = { itemToDelete.value = item }
        )
    }
}
