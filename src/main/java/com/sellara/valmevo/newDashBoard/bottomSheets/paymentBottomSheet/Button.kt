package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the "button" object; its name shadows Android's Button widget.
 */
data class Button(
    @SerializedName("text")
    val text: String
)
