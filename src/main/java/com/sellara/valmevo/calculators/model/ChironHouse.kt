/*
 * Title and description paragraphs for a Chiron house.
 */
package com.sellara.valmevo.calculators.model

data class ChironHouse(
    val title: String? = "",
    val desc: List<String>? = emptyList()
)
