/*
 * Gson maps the JSON keys present and active onto these nullable flags; an absent key leaves null.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledSoulmateSignal(
    @SerializedName("present") val present: Boolean? = null,
    @SerializedName("active") val active: Boolean? = null
)
