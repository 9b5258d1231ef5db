package com.sellara.valmevo.community.network

/**
 * Body of a reaction on a post; type is the reaction's wire value.
 */
data class AddReactionRequest(
    val type: String,
)
