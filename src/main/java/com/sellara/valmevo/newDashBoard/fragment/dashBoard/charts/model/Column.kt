/*
 * Sealed cell value holding either a Long or a String, encoded and decoded through
 * ColumnSerializer instead of a generated serializer.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import com.sellara.valmevo.utils.ColumnSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ColumnSerializer::class)
sealed class Column {
    data class IntegerValue(val value: Long) : Column()
    data class StringValue(val value: String) : Column()
}
