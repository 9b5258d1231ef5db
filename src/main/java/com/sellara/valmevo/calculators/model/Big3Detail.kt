/*
 * Holds a title and description pair; each Big3Item carries one as its response.
 */
package com.sellara.valmevo.calculators.model

data class Big3Detail(
    val title: String,
    val description: String
)
