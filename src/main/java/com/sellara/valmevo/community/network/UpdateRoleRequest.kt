/*
 * Wraps a single non-null role string as a request body.
 */
package com.sellara.valmevo.community.network

data class UpdateRoleRequest(
    val role: String
)
