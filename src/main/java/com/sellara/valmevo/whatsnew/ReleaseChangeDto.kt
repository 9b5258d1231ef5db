/*
 * Gson form of a release change; change_type arrives as a nullable raw string rather than an enum.
 */
package com.sellara.valmevo.whatsnew

import com.google.gson.annotations.SerializedName

data class ReleaseChangeDto(

    @SerializedName("change_type")
    val changeType: String? = null,

    val text: String? = null,

    val action: ReleaseActionDto? = null
)
