/*
 * Holds one community room as an immutable value; only id is required and every other field
 * defaults to null, so readers must handle each as absent.
 */
package com.sellara.valmevo.community.network

/**
 * Being a data class, equality compares all fields, not just id.
 */
data class CommunityRoom(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val img: String? = null,
    val hashtag: String? = null,
    val type: String? = null,
    val category: String? = null,
    val pastel_color: String? = null,
    val is_popup: Boolean? = null,
    val active_from: String? = null,
    val active_until: String? = null,
    val member_count: Int? = null,
    val active_astrologer_count: Int? = null,
    val targeting_criteria: Map<String, List<String>>? = null,
    val targeting_version: Int? = null,
    val is_active: Boolean? = null,
    val created_at: String? = null,
    val is_joined: Boolean? = null,
)
