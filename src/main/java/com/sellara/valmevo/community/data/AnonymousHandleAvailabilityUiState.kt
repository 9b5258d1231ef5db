/*
 * Holds one handle check; available is nullable, so it can be neither true nor false.
 */
package com.sellara.valmevo.community.data

data class AnonymousHandleAvailabilityUiState(
    val handle: String = "",
    val available: Boolean? = null,
    val isChecking: Boolean = false,
    val message: String? = null
)
