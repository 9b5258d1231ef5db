/*
 * One selectable answer with a required id and optional display text.
 */
package com.sellara.valmevo.community.network

data class CommunityQuizOption(
    val id: String,
    val text: String? = null
)
