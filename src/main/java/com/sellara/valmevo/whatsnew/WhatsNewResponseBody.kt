package com.sellara.valmevo.whatsnew

import com.google.gson.annotations.SerializedName

/** Response body returned by the What's New endpoint. */
data class WhatsNewResponseBody(
    val releases: List<ReleaseDto?>? = null,

    @SerializedName("short_text")
    val shortTexts: List<String?>? = null
)
