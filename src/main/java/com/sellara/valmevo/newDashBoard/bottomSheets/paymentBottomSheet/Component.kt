/*
 * Gson model for one component entry: two image strings, a heading, a description and an optional
 * is_new flag that may be null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet

import com.google.gson.annotations.SerializedName

data class Component(
    @SerializedName("checkImage")
    val checkImage: String,

    @SerializedName("smallImage")
    val smallImage: String,

    @SerializedName("heading")
    val heading: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("is_new")
    val isNew: Boolean?,
)
