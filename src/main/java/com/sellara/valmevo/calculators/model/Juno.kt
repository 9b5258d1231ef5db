/*
 * Juno block with a required title and section list.
 */
package com.sellara.valmevo.calculators.model

data class Juno(
    val title: String,
    val list: JunoList
)
