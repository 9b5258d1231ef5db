/*
 * Card numbers for past, present and future; three positions of three ids each make nine cards.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

import com.google.gson.annotations.SerializedName

data class TarotDetails(
        @SerializedName("past")
        val past: CardNumbers,
        @SerializedName("present")
        val present: CardNumbers,
        @SerializedName("future")
        val future: CardNumbers
)
