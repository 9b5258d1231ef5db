/*
 * Holds two people both as person1/person2 strings and as person_a/person_b objects, all optional.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledApiPair(
    val person1: String? = null,
    val person2: String? = null,
    @SerializedName("person_a") val personA: CoupledApiPerson? = null,
    @SerializedName("person_b") val personB: CoupledApiPerson? = null,
)
