/*
 * Reply to a partner invite: a success flag, an optional message and three optional reading ids.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledInvitePartnerResponse(
    val success: Boolean = false,
    val message: String? = null,
    val senderReadingId: String? = null,
    val acceptedReadingId: String? = null,
    val readingId: String? = null,
)
