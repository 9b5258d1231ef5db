/*
 * Draws the TaiSuiOffense at a given index with PersonalOffenseCard; invoke takes a LazyItemScope
 * and an index, the shape of a lazy item builder.
 */
package com.sellara.valmevo.chinese.taisui.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sellara.valmevo.chinese.taisui.model.TaiSuiOffense

internal class PersonalOffenseItem(
    private val items: List<TaiSuiOffense>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        PersonalOffenseCard(item)
    }
}
