/*
 * Wraps a list of DataItem entries in a single non-null property.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class ResponseData(
    val dataItems: List<DataItem>
)
