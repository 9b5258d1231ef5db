/*
 * Carries a user's star rating and written review for one astro profile.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

data class RatingRequest(
    val astro_profile_id: Int,
    val rating: Int,
    val review_message: String,
    val user_name: String,
    val user_location: String
)
