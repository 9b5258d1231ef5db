/*
 * Holds a single role string, the only field data-class equality compares.
 */
package com.sellara.valmevo.community.network

data class InitUserRequest(
    val role: String,
)
