package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

// Supporting data class
data class Meta(
    val campaign: String?,
    val variant_id: String?,
    val content_type: String?,
    val content_id: String?,
    val source: String?
)
