/*
 * Holds an age span read from from_age and to_age, both nullable.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

import com.google.gson.annotations.SerializedName

data class ZiWeiDaXian(
    @SerializedName("from_age") val fromAge: Int? = null,
    @SerializedName("to_age") val toAge: Int? = null,
)
