/*
 * Request body asking whether one anonymous handle can be taken.
 */
package com.sellara.valmevo.community.network

data class AnonymousHandleAvailabilityRequest(
    val anonymous_handle: String,
)
