/*
 * Text lists for a Chiron sign, each defaulting to empty rather than null.
 */
package com.sellara.valmevo.calculators.model

data class ChironSign(
    val wounded: List<String>? = emptyList(),
    val healded: List<String>? = emptyList(),
    val desc: List<String>? = emptyList(),
    val say: List<String>? = emptyList(),
    val sign: String? = ""
)
