/*
 * Holds a coupled reading reply mapped by Gson, in which two fields take snake_case JSON keys
 * through SerializedName.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, the lists default to empty and the nested objects to null.
 */
data class CoupledReadingApiResponse(
    val pair: CoupledApiPair? = null,
    val design: CoupledApiDesign? = null,
    val sections: List<CoupledApiSection> = emptyList(),
    @SerializedName("ai_details_content")
    val aiDetailsContent: List<CoupledApiAiDetailSection> = emptyList(),
    @SerializedName("reading_details")
    val readingDetails: CoupledApiReadingDetails? = null
)
