/*
 * One detail section: only key is required, and absent astroTerms default to an empty list.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledAiDetailSection(
    val key: String,
    val title: String? = null,
    val subtitle: String? = null,
    val body: String? = null,
    val pullQuote: String? = null,
    val astroTerms: List<CoupledAiAstroTerm> = emptyList()
)
