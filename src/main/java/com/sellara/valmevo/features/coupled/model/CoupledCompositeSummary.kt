/*
 * Holds a composite summary as an optional title and body text.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledCompositeSummary(
    val title: String? = null,
    val body: String? = null
)
