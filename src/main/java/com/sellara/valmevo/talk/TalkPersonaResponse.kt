/*
 * Wraps a reply carrying a numeric status, a success flag, a message and the TalkPersona list
 * under response.
 */
package com.sellara.valmevo.talk

import com.google.gson.annotations.SerializedName

data class TalkPersonaResponse(
    @SerializedName("status")  val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("response") val response: List<TalkPersona>
)
