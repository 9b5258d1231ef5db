/*
 * Describes one named aspect between a source and a target body, each tied to a person, read by
 * Gson from snake_case JSON keys.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledNamedAspect(
    val name: String? = null,
    val aspect: String? = null,
    @SerializedName("source_body") val sourceBody: String? = null,
    @SerializedName("target_body") val targetBody: String? = null,
    @SerializedName("source_person") val sourcePerson: String? = null,
    @SerializedName("target_person") val targetPerson: String? = null
)
