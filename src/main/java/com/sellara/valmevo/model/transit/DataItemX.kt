/*
 * Holds the same eight String fields as DataItem but in alphabetical order, so positional
 * constructor arguments are not interchangeable between the two.
 */
package com.sellara.valmevo.model.transit

data class DataItemX(
    val arrowIcon: String,
    val bgColor: String,
    val description: String,
    val endDate: String,
    val planetIcon: String,
    val signIcon: String,
    val startDate: String,
    val title: String
)
