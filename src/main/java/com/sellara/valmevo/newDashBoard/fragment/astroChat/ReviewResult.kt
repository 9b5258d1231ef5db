package com.sellara.valmevo.newDashBoard.fragment.astroChat

/** State of an astrologer review submission. */
sealed class ReviewResult {
    data object Idle : ReviewResult()
    data class Success(val data: String) : ReviewResult()
    data class Error(val error: String) : ReviewResult()
}
