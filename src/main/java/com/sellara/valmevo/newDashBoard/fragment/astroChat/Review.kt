/*
 * Describes one review record that Gson maps from JSON using the snake_case keys given in each
 * SerializedName annotation.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Rating is a plain Int and the timestamps stay raw strings; nothing here parses or range-checks
 * them.
 */
data class Review(
    @SerializedName("id") val id: Int,
    @SerializedName("astro_profile_id") val astroProfileId: Int,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("user_name") val userName: String,
    @SerializedName("user_image") val userImage: String,
    @SerializedName("user_location") val userLocation: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("review_message") val reviewMessage: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String
)
