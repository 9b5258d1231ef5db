/*
 * Identifiers and links returned on creation, each nullable and defaulting to null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledReadingCreateResponse(
    val readingId: String? = null,
    val inviteToken: String? = null,
    val accessToken: String? = null,
    val readingUrl: String? = null,
    val inviteUrl: String? = null,
)
