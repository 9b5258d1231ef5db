/*
 * Color strings for each person and the relationship, mapped from snake_case keys by Gson.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledApiDesignColors(
    @SerializedName("person_a") val personA: String? = null,
    @SerializedName("person_b") val personB: String? = null,
    val relationship: String? = null,
)
