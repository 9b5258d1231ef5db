/*
 * Holds one title and its description text, both required non-null strings.
 */
package com.sellara.valmevo.calculators.model

data class JunoSection(
    val title: String,
    val desc: String
)
