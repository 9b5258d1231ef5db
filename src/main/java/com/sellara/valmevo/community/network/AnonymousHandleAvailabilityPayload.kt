/*
 * Response payload saying whether a requested anonymous handle is available.
 */
package com.sellara.valmevo.community.network

data class AnonymousHandleAvailabilityPayload(
    val anonymous_handle: String? = null,
    val available: Boolean? = null,
)
