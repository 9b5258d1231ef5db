/*
 * Gson model holding one optional aspect, read from the challenging_aspect key.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledHowDidItKnow(
    @SerializedName("challenging_aspect") val challengingAspect: CoupledNamedAspect? = null,
)
