/*
 * Holds a single list of DataItemX; generated equality compares the two lists element by element.
 */
package com.sellara.valmevo.model.transit

data class Response(
    val dataItems: List<DataItemX>
)
