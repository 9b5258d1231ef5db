package com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage

// Main response data class
data class DynamicPageResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: DynamicPageData?
)
