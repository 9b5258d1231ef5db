/*
 * Immutable value holder for one transit entry's title, icon, colour, date-range and description
 * strings, with the equality and copy support of a data class.
 */
package com.sellara.valmevo.model.transit

data class DataItem(
    val title : String,
    val planetIcon : String,
    val signIcon : String,
    val arrowIcon : String,
    val bgColor : String,
    val startDate :String,
    val endDate : String,
    val description : String,
)
