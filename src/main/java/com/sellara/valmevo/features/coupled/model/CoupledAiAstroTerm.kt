/*
 * Holds one astrology term and its definition, both optional.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledAiAstroTerm(
    val term: String? = null,
    val definition: String? = null
)
