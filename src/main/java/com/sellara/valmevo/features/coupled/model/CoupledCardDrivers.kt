/*
 * Wraps one optional CoupledHowDidItKnow, read from the how_did_it_know key.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledCardDrivers(
    @SerializedName("how_did_it_know") val howDidItKnow: CoupledHowDidItKnow? = null
)
