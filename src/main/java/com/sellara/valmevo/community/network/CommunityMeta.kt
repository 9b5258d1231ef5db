/*
 * Carries a cursor string and a has_more flag, both null by default.
 */
package com.sellara.valmevo.community.network

data class CommunityMeta(
    val cursor: String? = null,
    val has_more: Boolean? = null
)
