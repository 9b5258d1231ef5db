/*
 * Serializable chart row whose Column elements are each read and written through ColumnSerializer
 * instead of a generated serializer.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import com.sellara.valmevo.utils.ColumnSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Row(
    val columns: List<@Serializable(with = ColumnSerializer::class) Column>
)
