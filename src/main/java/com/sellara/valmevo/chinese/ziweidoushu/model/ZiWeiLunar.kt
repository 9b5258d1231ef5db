/*
 * Carries a lunar date and hour branch read by Gson, with snake_case keys for the hour and late-zi
 * fields; each field is nullable and stays null when its key is absent.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

data class ZiWeiLunar(
    val year:             Int?     = null,
    val month:            Int?     = null,
    val day:              Int?     = null,
    @SerializedName("hour_branch")
    val hourBranch:       String?  = null,
    @SerializedName("hour_branch_hanzi")
    val hourBranchHanzi:  String?  = null,
    val leap:             Boolean? = null,
    @SerializedName("is_late_zi")
    val isLateZi:         Boolean? = null
)
