/*
 * Pairs a title with a list of category strings as one value.
 */
package com.sellara.valmevo.astropulse.models

data class Preference(
    val title: String,
    val category: List<String>
)
