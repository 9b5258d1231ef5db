/*
 * Wraps a nullable ok flag, null unless a value is passed.
 */
package com.sellara.valmevo.community.network

data class JsonBackedPayload(
    val ok: Boolean? = null,
)
