/*
 * Gson model holding two non-null image URL strings, read from the JSON keys imageUrl and iconUrl.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import com.google.gson.annotations.SerializedName

data class ImageView(
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("iconUrl")
    val iconUrl: String
)
