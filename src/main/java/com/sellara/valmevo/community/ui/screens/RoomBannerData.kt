package com.sellara.valmevo.community.ui.screens

// ── Minimal DTO for room banner ───────────────────────────────────────────────

data class RoomBannerData(
    val id: String,
    val name: String,
    val hashtag: String,
    val imageUrl: String?,
    val memberCount: Int,
    val pastelColor: String,
)
