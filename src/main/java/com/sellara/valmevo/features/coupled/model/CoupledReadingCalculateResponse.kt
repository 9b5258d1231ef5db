/*
 * Result flags and an optional reading id; both flags default to false.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledReadingCalculateResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    val status: String? = null,
    val readingId: String? = null,
)
