/*
 * Holds two planet names and an aspect, all nullable; Gson writes planet keys without underscores
 * but also reads underscored ones.
 */
package com.sellara.valmevo.community.network

import com.google.gson.annotations.SerializedName

data class TransitDisplay(
    @SerializedName(value = "planet1", alternate = ["planet_1"]) val planet1: String? = null,
    val aspect: String? = null,
    @SerializedName(value = "planet2", alternate = ["planet_2"]) val planet2: String? = null,
)
