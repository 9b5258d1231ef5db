/*
 * One card in a nine-card reading result, read by Gson; name and desc may be null.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

import com.google.gson.annotations.SerializedName

data class CardDetail(
    @SerializedName("name")
    val name: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("desc")
    val desc: String?
)
