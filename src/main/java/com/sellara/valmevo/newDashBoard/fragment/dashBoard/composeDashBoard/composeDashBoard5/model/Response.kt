/*
 * Wraps an optional list of DataItem entries, defaulting to null rather than empty.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class Response(
    val dataItems: List<DataItem>? = null
)
