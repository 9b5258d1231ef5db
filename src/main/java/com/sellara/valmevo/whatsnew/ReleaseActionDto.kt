/*
 * Gson shape of a change action; both fields are nullable and default to null when absent.
 */
package com.sellara.valmevo.whatsnew

import com.google.gson.annotations.SerializedName

data class ReleaseActionDto(

    @SerializedName("screen_key")
    val screenKey: String? = null,

    @SerializedName("sub_section")
    val subSection: String? = null
)
