/*
 * Models a value that is either a Long or a String, serialized through ColumnSerializer.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import com.sellara.valmevo.utils.ColumnSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ColumnSerializer::class)
sealed class Column {
    data class IntegerValue(val value: Long) : Column()
    data class StringValue(val value: String) : Column()
}
