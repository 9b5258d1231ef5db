/*
 * Serializable row holding a list of columns, each encoded and decoded through ColumnSerializer
 * rather than Column's own serializer.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import com.sellara.valmevo.utils.ColumnSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Row(
    val columns: List<@Serializable(with = ColumnSerializer::class) Column>
)
