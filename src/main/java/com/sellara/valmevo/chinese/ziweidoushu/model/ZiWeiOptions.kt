/*
 * Holds two Gson-mapped flags, each false unless its snake_case key is present and set true.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

data class ZiWeiOptions(
    @SerializedName("use_solar_time")
    val useSolarTime:   Boolean = false,
    @SerializedName("early_zi_new_day")
    val earlyZiNewDay:  Boolean = false
)
