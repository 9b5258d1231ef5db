package com.sellara.valmevo.newDashBoard.profileIntelligence.model

/**
 * A sign with its element and modality.
 */
data class ProfileIntelligenceSignature(
    val element: String? = null,
    val modality: String? = null,
    val sign: String? = null,
    val sign_id: Int? = null,
)
