/*
 * Pairs a reading with its viewer; both are required and non-null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledReadingDetailResponse(
    val reading: CoupledReading,
    val viewer: CoupledReadingViewer,
)
