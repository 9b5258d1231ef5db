/*
 * Models one community post for the dashboard, filled in by Gson from JSON. Every field is
 * nullable and defaults to null, so a missing key leaves that field null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

import com.google.gson.annotations.SerializedName
import com.sellara.valmevo.community.network.Big3

/**
 * A property reads the first key or any listed alternate, such as "anonymous_handle" for name or
 * "text" for message. If several keys appear in the JSON, Gson keeps the last one. Unannotated
 * fields such as created_at read the key matching their name.
 */
data class DashboardCommunityPost(
    val id: String? = null,
    @SerializedName(value = "name", alternate = ["anonymous_handle"])
    val name: String? = null,
    @SerializedName(value = "image_url", alternate = ["photo_url", "profile_url"])
    val imageUrl: String? = null,         // user profile picture
    @SerializedName("post_image_url")
    val postImageUrl: String? = null,     // post image (if any)
    @SerializedName("big_3")
    val big3: Big3? = null,
    val created_at: String? = null,
    @SerializedName(value = "message", alternate = ["text"])
    val message: String? = null,
    val felt_this_count: Int? = null,
    val comment_count: Int? = null,
    val type: String? = null,
    val on_tap: String? = null
)
