/*
 * Highlight title, body and active flag; every field may be null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledAsteroidHighlight(
    val active: Boolean? = null,
    val title: String? = null,
    val body: String? = null,
)
