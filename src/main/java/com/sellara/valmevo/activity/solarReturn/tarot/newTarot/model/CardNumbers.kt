/*
 * Holds three card numbers for one reading position, written by Gson as t1, t2 and t3.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

import com.google.gson.annotations.SerializedName

data class CardNumbers(
        @SerializedName("t1")
        val t1: Int,
        @SerializedName("t2")
        val t2: Int,
        @SerializedName("t3")
        val t3: Int
)
