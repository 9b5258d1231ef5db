package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the "textView" object; its name shadows Android's TextView widget.
 */
data class TextView(
    @SerializedName("text")
    val text: String
)
