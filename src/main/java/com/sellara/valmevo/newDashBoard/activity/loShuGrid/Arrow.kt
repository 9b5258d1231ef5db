/*
 * Gson model of one arrow entry; every field is nullable, so a missing JSON key leaves null.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import com.google.gson.annotations.SerializedName

data class Arrow(

    @SerializedName("id")
    val id: Int?,

    val strength: String? = null,
    val weakness: String? = null,

    val report: List<String>?,
    val numbers: List<Int>?
)
