/*
 * Holds one title and description pair listed under a persona's services.
 */
package com.sellara.valmevo.talk

import com.google.gson.annotations.SerializedName

data class TalkPersonaService(
    @SerializedName("title")       val title: String,
    @SerializedName("description") val description: String
)
