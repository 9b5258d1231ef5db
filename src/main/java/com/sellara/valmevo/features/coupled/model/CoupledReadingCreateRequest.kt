/*
 * Request body with optional persons and ids; mode defaults to "solo" when not given.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledReadingCreateRequest(
    val personA: CoupledPersonPayload? = null,
    val personB: CoupledPersonPayload? = null,
    val readingId: String? = null,
    val accessToken: String? = null,
    val mode: String = "solo",
)
