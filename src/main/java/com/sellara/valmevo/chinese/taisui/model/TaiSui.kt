/*
 * Gson model of a Tai Sui; every field is nullable and defaults to null.
 */
package com.sellara.valmevo.chinese.taisui.model

import com.google.gson.annotations.SerializedName

data class TaiSui(
    val animal: String? = null,
    val branch: String? = null,
    @SerializedName("general_name") val generalName: String? = null,
    val hanzi: String? = null,
)
