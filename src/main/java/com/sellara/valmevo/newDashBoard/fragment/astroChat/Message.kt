/*
 * Holds one chat message that Gson maps from JSON, with each annotated field bound to its
 * snake_case key.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys absent
 * from the JSON keep these defaults; the two unannotated last fields bind to keys matching their
 * property names.
 */
data class Message(
    @SerializedName("message_content")
    val messageContent: String? = null,

    @SerializedName("message_id")
    val messageId: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("message_role")
    val messageRole: String? = null,

    @SerializedName("session_id")
    val sessionId: String? = null,

    @SerializedName("query")
    val query: String? = null,

    @SerializedName("response")
    val response: String? = null,

    @SerializedName("rating")
    val rating: String? = null,

    @SerializedName("token_count")
    val tokenCount: Int? = null,

    @SerializedName("extra_details")
    val extraDetails: ExtraDetails? = null,

    val isNewBotMessage: Boolean = false,

    /** The created time as the chat shows it; set by the view model, not sent by the server. */
    val timestamp: String? = null
)
