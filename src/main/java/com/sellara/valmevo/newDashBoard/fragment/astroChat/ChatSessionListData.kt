/*
 * Gson maps the JSON "sessions" list and "paginateKey" string of a session page onto this data
 * class.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

public data class ChatSessionListData(
  @SerializedName(value = "sessions")
  public val sessions: List<Session>,
  @SerializedName(value = "paginateKey")
  public val paginateKey: String
)
