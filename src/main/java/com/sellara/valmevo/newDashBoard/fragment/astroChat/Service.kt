/*
 * Models a titled group of string entries, mapped from JSON by Gson.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

data class Service(

    @SerializedName("title") val title: String,
    @SerializedName("list") val list: List<String>

)
