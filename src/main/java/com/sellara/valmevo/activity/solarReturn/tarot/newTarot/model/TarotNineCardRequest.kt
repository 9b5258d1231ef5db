/*
 * Request body for a nine-card reading; operation defaults to 9_SPREAD_TAROT, so a caller can pass
 * only tarot.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

import com.google.gson.annotations.SerializedName

data class TarotNineCardRequest(
        @SerializedName("operation")
        val operation: String = "9_SPREAD_TAROT",
        @SerializedName("tarot")
        val tarot: TarotDetails
)
