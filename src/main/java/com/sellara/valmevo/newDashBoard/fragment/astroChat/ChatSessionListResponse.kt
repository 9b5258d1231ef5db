/*
 * Gson model for a complete session-list reply: a status code, a success flag and a message, with
 * the session page nested under "response".
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

public data class ChatSessionListResponse(
  @SerializedName(value = "status")
  public val status: Int,
  @SerializedName(value = "success")
  public val success: Boolean,
  @SerializedName(value = "message")
  public val message: String,
  @SerializedName(value = "response")
  public val response: ChatSessionListData
)
