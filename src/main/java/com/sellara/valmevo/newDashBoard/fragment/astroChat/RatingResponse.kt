/*
 * Outcome of a rating submission; message defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

data class RatingResponse(
    val success: Boolean,
    val message: String? = null
)
